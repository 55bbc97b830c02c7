/*
 * Sizes a CustomVideoView in one of two ways: a fixed 16:9 box, or, once the video's own
 * dimensions and the keep-aspect flag are set, the largest box with the video's ratio that fits
 * the parent's measure specs.
 */
package com.mz.platform.widget.video;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 支持可拉伸的View view
 */
public class ResizeVideoView extends CustomVideoView {

    private boolean keepAspectRatio;
    private int videoWidth2 = 0;
    private int videoHeight2 = 0;

    public ResizeVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ResizeVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Sets the flag that onMeasure reads; false keeps the 16:9 box even when the video sizes are
     * known.
     */
    public void release(boolean retain) {
        keepAspectRatio = retain;
    }

    public void setVideoWidth(int videoWidth) {
        this.videoWidth2 = videoWidth;
    }

    public void setVideoHeight(int videoHeight) {
        this.videoHeight2 = videoHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Falls back to 16:9 while either video size is unset (zero), e.g. width 720 gives height
        // 405.
        if (!keepAspectRatio || videoWidth2 <= 0 || videoHeight2 <= 0) {
            int width = getDefaultSize(videoWidth2, widthMeasureSpec);
            setMeasuredDimension(width, (int) (width / 16f * 9));
        } else {
            int width = getDefaultSize(videoWidth2, widthMeasureSpec);
            int height = getDefaultSize(videoHeight2, heightMeasureSpec);
            if (videoWidth2 > 0 && videoHeight2 > 0) {

                // Cross-multiplying compares the two ratios without division: a 1920x1080 video in
                // a 1000x1000 box gives 1920000 > 1080000, so the height shrinks to 562.
                if (videoWidth2 * height > videoHeight2 * width) {
                    height = videoHeight2 * width / videoWidth2;
                } else if (videoWidth2 * height < videoHeight2 * width) {
                    width = videoWidth2 * height / videoHeight2;
                }
            }

            setMeasuredDimension(width, height);
        }
    }
}
