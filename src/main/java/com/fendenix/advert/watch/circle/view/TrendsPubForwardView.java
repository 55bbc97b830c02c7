/*
 * Shows a message card from a TrendsDetailBean using three sections, image plus text, images only,
 * and avatar plus text, picking one by whether the message has text, pictures or both. Text gets a
 * highlighted @name: prefix and is handed to BaseApiHelper.setEmotionText for emotion rendering,
 * with no local cache. Picture sizes come from the d3 dimension.
 */
package com.fendenix.advert.watch.circle.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.common.consts.PictureBean;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.image.ImageLoader;
import com.mz.platform.util.BitmapUtils;
import com.mz.platform.util.SpanUtils;
import com.mz.platform.widget.MultiImageView;
import com.mz.platform.widget.emotion.GifTextView;
import com.fendenix.advert.R;
import com.fendenix.advert.watch.circle.trends.MsgInfoBean;
import com.fendenix.advert.watch.circle.trends.TrendsDetailBean;
import com.fendenix.advert.watch.circle.trends.UserInfoBean;

import java.util.List;

public class TrendsPubForwardView extends LinearLayout {

    private Context mContext;

    private LinearLayout mOnlyImageWrapper;
    private TextView mOnlyImageName;
    private MultiImageView mOnlyImageIcons;

    private RelativeLayout mImageTextWrapper;
    private ImageView mImageTextImage;
    private GifTextView mImageTextTxt;

    private RelativeLayout mHeadTextWrapper;
    private ImageView mHead;
    private GifTextView mHeadTextTxt;
    private ImageLoader mLoader;

    /**
     * Each constructor stores the context before init, which needs it for the image loader and for
     * inflating the layout.
     */
    public TrendsPubForwardView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public TrendsPubForwardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        init();
    }

    public TrendsPubForwardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    private void displayText(UserInfoBean user, String msg, TextView textView) {
        String title = getTitle(user.ShowName);
        String text = title + msg;
        BaseApiHelper.setEmotionText(SpanUtils.highlightText(
                text,
                title,
                ResourceUtil.getColor(R.color.a2)), mContext, textView);
    }

    private String getTitle(String userName) {
        return "@" + userName + ":";
    }
    
    /**
     * Inflates the nk layout into this view and caches each section's views; display uses them
     * without null checks.
     */
    private void init() {

    	mLoader = ImageLoader.getInstance(mContext);
        LayoutInflater.from(mContext).inflate(R.layout.nk, this, true);

        mOnlyImageWrapper = (LinearLayout) findViewById(R.id.bhi);
        mOnlyImageName = (TextView) findViewById(R.id.bhj);
        mOnlyImageIcons = (MultiImageView) findViewById(R.id.bhk);

        mImageTextWrapper = (RelativeLayout) findViewById(R.id.bhl);
        mImageTextImage = (ImageView) findViewById(R.id.bhm);
        mImageTextTxt = (GifTextView) findViewById(R.id.bhn);

        mHeadTextWrapper = (RelativeLayout) findViewById(R.id.bho);
        mHead = (ImageView) findViewById(R.id.bhp);
        mHeadTextTxt = (GifTextView) findViewById(R.id.bhq);
    }

    /**
     * Null data, a missing message or a missing user leaves the view unchanged.
     */
    public void display(TrendsDetailBean data) {
        if (data != null) {
            MsgInfoBean msg = data.MsgInfo;
            UserInfoBean user = data.UserInfo;
            if (msg == null || user == null) {
                return;
            }
            // Text and pictures: the first picture is loaded square at d3 size next to the titled
            // text.
            if (msg.Pictures != null && msg.Pictures.size() > 0 && !TextUtils.isEmpty(msg.MsgContent)) {
                mImageTextWrapper.setVisibility(VISIBLE);
                int size = ResourceUtil.getDimen(R.dimen.d3);
                mLoader.displayImage(msg.Pictures.get(0).PictureUrl, mImageTextImage, BitmapUtils.createOptionsForSize(
                        3033, size, size));
                displayText(user, msg.MsgContent, mImageTextTxt);
            } else if (msg.Pictures != null && msg.Pictures.size() > 0 && TextUtils.isEmpty(msg.MsgContent)) {
                mOnlyImageWrapper.setVisibility(VISIBLE);
                mOnlyImageName.setText(getTitle(user.ShowName));
                // 最多显示三张
                List<PictureBean> pictrues = msg.Pictures;
                if (msg.Pictures.size() > 3) {
                    pictrues = msg.Pictures.subList(0, 3);
                }
                int size = ResourceUtil.getDimen(R.dimen.d3);
                mOnlyImageIcons.setImages(pictrues, size, size, true);
            } else if (!TextUtils.isEmpty(msg.MsgContent) && (msg.Pictures == null || msg.Pictures.size() <= 0)) {
                mHeadTextWrapper.setVisibility(VISIBLE);
                mLoader.displayImage(user.ShowLogo, mHead, 
                        BitmapUtils.createOptionsForType(3025));
                displayText(user, msg.MsgContent, mHeadTextTxt);
            }
        }
    }
}
