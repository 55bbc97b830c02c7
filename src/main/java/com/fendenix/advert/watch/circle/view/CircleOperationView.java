/*
 * Compound bar for a feed post with like, comment and share cells, each an icon and a counter
 * inflated from one layout. Callers set the counts and a click listener per cell, toggle the two
 * separators, and switch the like icon between liked and unliked. showDiggAnimation plays the like
 * GIF in the like icon while a TrendsDiggPopWindow rises above it for the same duration, and
 * leaves the icon in the liked state when the GIF ends.
 */
package com.fendenix.advert.watch.circle.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mz.platform.util.ResourceUtil;
import com.fendenix.advert.R;

import pl.droidsonroids.gif.AnimationListener;
import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * 朋友圈“点赞”，“评论”，“分享”操作视图
 *
 */
public class CircleOperationView extends LinearLayout {
    /**
     * The whole cells, not just the icons, receive the click listeners.
     */
    private RelativeLayout mDiggRl, mCommentRl, mShareRl;
    private TextView mDiggNum, mCommentNum, mShareNum;
    private GifImageView mDiggImage;
    private ImageView mCommentImage, mShareImage;
    private View mDivider1;
    private View mDivider2;
    private View mBaseLine;
    private boolean mNeedDivider;
    private Context mContext;
    /**
     * The GIF currently shown in mDiggImage; only showDiggAnimation sets it.
     */
    GifDrawable mGifDrawable;

    public CircleOperationView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public CircleOperationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public CircleOperationView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        init();
    }

    /**
     * Shared by all three constructors. The layout's root is added to this LinearLayout, and every
     * view looked up here must exist in j8, or later calls fail on null.
     */
    private void init() {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        inflater.inflate(R.layout.j8, this, true);
        mDiggImage = (GifImageView) findViewById(R.id.b1i);
        mCommentImage = (ImageView) findViewById(R.id.b1m);
        mShareImage = (ImageView) findViewById(R.id.b1q);
        mDiggNum = (TextView) findViewById(R.id.b1j);
        mCommentNum = (TextView) findViewById(R.id.b1n);
        mShareNum = (TextView) findViewById(R.id.b1r);
        mDivider1 = findViewById(R.id.b1k);
        mDivider2 = findViewById(R.id.b1o);
        mDiggRl = (RelativeLayout) findViewById(R.id.b1h);
        mCommentRl = (RelativeLayout) findViewById(R.id.b1l);
        mShareRl = (RelativeLayout) findViewById(R.id.b1p);
        mBaseLine = findViewById(R.id.b1g);
    }

    /**
     * 是否显示分隔线
     *
     * @param needDivider
     */
    public void displayDivider(boolean needDivider) {
        // Kept in a field, but only this method reads it.
        this.mNeedDivider = needDivider;
        if (mNeedDivider) {
            mDivider1.setVisibility(VISIBLE);
            mDivider2.setVisibility(VISIBLE);
        } else {
            mDivider1.setVisibility(GONE);
            mDivider2.setVisibility(GONE);
        }
    }

    /**
     * 是否已赞
     */
    public void isDigged(boolean isDigged) {
        // Liked uses the a1t icon with the az color, and unliked uses the a26 icon with the c2
        // color. Setting the image replaces any like GIF shown there.
        if (isDigged) {
            mDiggImage.setImageResource(R.drawable.a1t);
            mDiggNum.setTextColor(ResourceUtil.getColorStateList(R.color.az));
        } else {
            mDiggImage.setImageResource(R.drawable.a26);
            mDiggNum.setTextColor(ResourceUtil.getColorStateList(R.color.c2));
        }
    }

    /**
     * 设置评论数
     *
     * @param commentNum
     */
    public void setCommentNum(int commentNum) {
        // Counts are shown as plain decimal numbers, negative values included.
        mCommentNum.setText(String.valueOf(commentNum));
    }

    /**
     * 设置点赞数
     *
     * @param diggNum
     */
    public void setDiggNum(int diggNum) {
        mDiggNum.setText(String.valueOf(diggNum));
    }

    /**
     * 设置评论监听
     *
     * @param onClickListener
     */
    public void setOnCommentListener(View.OnClickListener onClickListener) {
        mCommentRl.setOnClickListener(onClickListener);
    }

    /**
     * 设置“赞”监听
     *
     * @param onClickListener
     */
    public void setOnDiggListener(View.OnClickListener onClickListener) {
        mDiggRl.setOnClickListener(onClickListener);
    }

    /**
     * 设置分享监听
     *
     * @param onClickListener
     */
    public void setOnShareListener(View.OnClickListener onClickListener) {
        mShareRl.setOnClickListener(onClickListener);
    }

    /**
     * 设置分享数
     *
     * @param shareNum
     */
    public void setShareNum(int shareNum) {
        mShareNum.setText(String.valueOf(shareNum));
    }

    /**
     * 显示点赞动画
     */
    public void showDiggAnimation() {
        // Loading the GIF can run out of memory; in that case the method returns without an
        // animation or a popup.
        try {
            mDiggImage.setImageResource(R.drawable.trends_digg_gif_little);
            mGifDrawable = (GifDrawable) mDiggImage.getDrawable();
        } catch (OutOfMemoryError error) {
            return;
        }
        // Rewinds to the first frame before the listener is added and playback starts, so the
        // animation plays from its beginning.
        mGifDrawable.reset();
        mGifDrawable.addAnimationListener(new AnimationListener() {

            @Override
            public void onAnimationCompleted() {
                if (mGifDrawable != null) {
                    mGifDrawable.stop();
                }
                // Swaps the GIF for the static liked icon and color once it finishes, so the bar
                // ends in the liked state without a separate isDigged call.
                isDigged(true);
            }
        });
        TrendsDiggPopWindow popWindow = new TrendsDiggPopWindow(mContext);
        // The popup's grow-and-fade runs for the GIF's length in milliseconds, so the two end
        // together.
        popWindow.setDraution(mGifDrawable.getDuration());
        popWindow.setOnPlusListener(new TrendsDiggPopWindow.OnPlusListener() {

            @Override
            public void onPlus() {

            }
        });
        int extraOffx = ResourceUtil.getDimensionPixelSize(R.dimen.p);
        // Anchored on the base line and placed relative to the like icon's center, shifted left by
        // the p dimension.
        popWindow.show(mBaseLine, mDiggImage, extraOffx);
        // Started last, right after the popup is shown, so the two animations begin together.
        mGifDrawable.start();
    }
}
