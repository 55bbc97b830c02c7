/*
 * Shows a message card built from one inflated layout with four sections: an error notice, image
 * plus text, images only, and avatar plus text. display hides all of them through reset, then
 * shows one section chosen by the type constant and by whether the message has text, pictures or
 * both. Text gets a highlighted @name: prefix and goes through emotion parsing, whose results are
 * kept in a soft-reference cache keyed by trimmed text. startAnimate and stopAnimate resume or
 * pause the GIF emotions in the visible text sections.
 */
package com.fendenix.advert.watch.circle.view;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mz.platform.common.consts.PictureBean;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.image.ImageLoader;
import com.mz.platform.util.BitmapUtils;
import com.mz.platform.util.SpanUtils;
import com.mz.platform.widget.MultiImageView;
import com.mz.platform.widget.emotion.GifTextView;
import com.mz.platform.widget.emotion.EmotionHelper;
import com.fendenix.advert.R;
import com.fendenix.advert.watch.circle.trends.MsgInfoBean;
import com.fendenix.advert.watch.circle.trends.TrendsForwardDataBean;
import com.fendenix.advert.watch.circle.trends.UserInfoBean;

import java.lang.ref.SoftReference;
import java.util.List;
import java.util.Map;

public class TrendsForwardView extends LinearLayout {

    /**
     * Values accepted by display's type argument; any other value leaves every section hidden.
     */
    public static final int TYPE_NORMAL = 1;
    public static final int TYPE_UNDER_COMPLAIN = 2;
    public static final int TYPE_CAN_NOT_REQUEST = 3;
    public static final int TYPE_DELETED = 4;

    private Context mContext;

    private LinearLayout mErrorWrapper;
    private ImageView mErrorImage;
    private TextView mErrorMsg;

    private LinearLayout mOnlyImageWrapper;
    private TextView mOnlyImageName;
    private MultiImageView mOnlyImageIcons;

    private RelativeLayout mImageTextWrapper;
    private ImageView mImageTextImage;
    private GifTextView mImageTextTxt;

    private LinearLayout mHeadTextWrapper;
    private ImageView mHead;
    private GifTextView mHeadTextTxt;
    private ImageLoader mLoader;
    // 缓存
    private Map<CharSequence, SoftReference<SpannableString>> mEmotionStringCache;

    /**
     * Each constructor stores the context before init, which needs it for the loader and for
     * inflation.
     */
    public TrendsForwardView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public TrendsForwardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        init();
    }

    public TrendsForwardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    private void displayText(UserInfoBean user, String msg, TextView textView) {
        String title = getTitle(user.ShowName);
        String text = title + msg;
        setContentWithEmotion(SpanUtils.highlightText(
                text,
                title,
                ResourceUtil.getColor(R.color.a2)), textView);
    }

    private String getTitle(String userName) {
        return "@" + userName + ":";
    }
    
    /**
     * The cache and loader are created before inflation, then each section's views are looked up
     * once; display and the animate methods use these fields without null checks.
     */
    private void init() {
    	mEmotionStringCache = new ArrayMap<CharSequence, SoftReference<SpannableString>>();
    	mLoader = ImageLoader.getInstance(mContext);
        LayoutInflater.from(mContext).inflate(R.layout.nj, this, true);
        mErrorWrapper = (LinearLayout) findViewById(R.id.bhf);
        mErrorImage = (ImageView) findViewById(R.id.bhg);
        mErrorMsg = (TextView) findViewById(R.id.bhh);

        mOnlyImageWrapper = (LinearLayout) findViewById(R.id.bhi);
        mOnlyImageName = (TextView) findViewById(R.id.bhj);
        mOnlyImageIcons = (MultiImageView) findViewById(R.id.bhk);

        mImageTextWrapper = (RelativeLayout) findViewById(R.id.bhl);
        mImageTextImage = (ImageView) findViewById(R.id.bhm);
        mImageTextTxt = (GifTextView) findViewById(R.id.bhn);

        mHeadTextWrapper = (LinearLayout) findViewById(R.id.bho);
        mHead = (ImageView) findViewById(R.id.bhp);
        mHeadTextTxt = (GifTextView) findViewById(R.id.bhq);
    }

    /**
     * Hides all four sections so a reused view does not show leftovers from an earlier display
     * call.
     */
    private void reset() {
        mErrorWrapper.setVisibility(GONE);
        mImageTextWrapper.setVisibility(GONE);
        mOnlyImageWrapper.setVisibility(GONE);
        mHeadTextWrapper.setVisibility(GONE);
    }

    /**
     * Error types come first and ignore data; only TYPE_NORMAL with non-null data, user and
     * message fills content.
     */
    public void display(TrendsForwardDataBean data, int type) {
        reset();
        if (type == TYPE_UNDER_COMPLAIN) {
            mErrorWrapper.setVisibility(VISIBLE);
            mErrorImage.setImageResource(R.drawable.wi);
            mErrorMsg.setText(R.string.b05);
        } else if (type == TYPE_DELETED) {
            mErrorWrapper.setVisibility(VISIBLE);
            mErrorImage.setImageResource(R.drawable.wj);
            mErrorMsg.setText(R.string.b02);
        } else if (type == TYPE_CAN_NOT_REQUEST) {
            mErrorWrapper.setVisibility(VISIBLE);
            mErrorImage.setImageResource(R.drawable.wj);
            mErrorMsg.setText(R.string.b01);
        } else if (type == TYPE_NORMAL && data != null) {
            UserInfoBean user = data.UserInfo;
            MsgInfoBean msg = data.MsgInfo;
            if (user == null || msg == null) {
                return;
            }
            // Text plus at least one picture: only the first picture is shown, square at the e6
            // dimension, beside the titled text.
            if (!TextUtils.isEmpty(msg.MsgContent) && msg.Pictures != null && msg.Pictures.size() > 0) {
                mImageTextWrapper.setVisibility(VISIBLE);
                int size = ResourceUtil.getDimen(R.dimen.e6);
                mLoader.displayImage(msg.Pictures.get(0).PictureUrl, mImageTextImage, BitmapUtils.createOptionsForSize(
                        3033, size, size));
                displayText(user, msg.MsgContent, mImageTextTxt);
            } else if (TextUtils.isEmpty(msg.MsgContent) && msg.Pictures != null && msg.Pictures.size() > 0) {
                mOnlyImageWrapper.setVisibility(VISIBLE);
                mOnlyImageName.setText(getTitle(user.ShowName));
                // 最多显示三张
                List<PictureBean> pictrues = msg.Pictures;
                // subList is a view of the first three, so five pictures show indices 0 to 2.
                if (msg.Pictures.size() > 3) {
                    pictrues = msg.Pictures.subList(0, 3);
                }
                mOnlyImageIcons.setImages(pictrues, true);
            } else if (!TextUtils.isEmpty(msg.MsgContent) && (msg.Pictures == null || msg.Pictures.size() <= 0)) {
                mHeadTextWrapper.setVisibility(VISIBLE);
                mLoader.displayImage(user.ShowLogo, mHead, 
                        BitmapUtils.createOptionsForType(3025));
                displayText(user, msg.MsgContent, mHeadTextTxt);
            }
        }
    }
    
    /**
     * 设置表情
     */
    private void setContentWithEmotion(CharSequence text, TextView textView) {
        if (mEmotionStringCache != null) {
            // A live cached entry is reused as is; a missing or cleared one is parsed again and
            // cached only when parsing gives non-empty text, otherwise the raw text is shown
            // without caching.
            SoftReference<SpannableString> value = mEmotionStringCache.get(text.toString().trim());
            // get() returns null once the collector has cleared the referent, so both checks are
            // needed.
            if (value != null && value.get() != null) {
                SpannableString result = value.get();
                textView.setText(result);
            } else {
                SpannableString result = EmotionHelper.parseEmotions(text, mContext);
                if (!TextUtils.isEmpty(result)) {
                    SoftReference<SpannableString> spannableString =
                            new SoftReference<SpannableString>(result);
                    mEmotionStringCache.put(text.toString().trim(), spannableString);
                    textView.setText(result, TextView.BufferType.SPANNABLE);
                } else {
                    textView.setText(text);
                }
            }
        }
    }
    
    /**
     * Only visible text views are resumed; hidden sections keep whatever state they had.
     */
    public void startAnimate() {
    	if (mImageTextTxt.getVisibility() == View.VISIBLE) {
    		mImageTextTxt.setPaused(false);
    		mImageTextTxt.startGif();
    	}
    	if (mHeadTextTxt.getVisibility() == View.VISIBLE) {
    		mHeadTextTxt.setPaused(false);
    		mHeadTextTxt.startGif();
    	}
    }
    
    /**
     * Mirrors startAnimate: each visible text view is marked paused and its GIF stopped, and
     * hidden ones are not touched.
     */
    public void stopAnimate() {
    	if (mImageTextTxt.getVisibility() == View.VISIBLE) {
    		mImageTextTxt.setPaused(true);
    		mImageTextTxt.stopGif();
    	}
    	if (mHeadTextTxt.getVisibility() == View.VISIBLE) {
    		mHeadTextTxt.setPaused(true);
    		mHeadTextTxt.stopGif();
    	}
    }
}
