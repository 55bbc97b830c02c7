/*
 * Scroller that multiplies every startScroll duration by speedScale, so values above 1 slow
 * scrolls down and values below 1 speed them up.
 */
package com.mz.platform.widget;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class SpeedScroller extends Scroller {

    private double speedScale = 1;

    public SpeedScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    public void setSpeedScale(double speedScale) {
        this.speedScale = speedScale;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The compound assignment truncates back to int: 250 ms becomes 375 ms at scale 1.5 and
        // 125 ms at scale 0.5.
        duration *= speedScale;
        super.startScroll(startX, startY, dx, dy, duration);
    }

}
