/*
 * Runs a fling for a ScrollWheelPicker. startFling feeds the picker's current offset and tracker
 * velocity into a scroller, then posts this runnable for the next animation frame. Each run
 * advances the scroller, reposts while it is still moving, and reports the current position to
 * onScrollChanged. On Gingerbread and later the scroller wraps OverScroller; on older versions it
 * wraps Scroller.
 */
package com.mz.platform.widget.datapicker.core;

import android.content.Context;
import android.os.Build;
import android.support.v4.view.ViewCompat;

class FlingRunnable implements Runnable {
    final ScrollWheelPicker picker;

    FlingRunnable(ScrollWheelPicker picker, Context context) {

        this.picker = picker;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            scroller = new OverScrollerDelegate(context);
        } else {
            scroller = new ScrollerDelegate(context);
        }
    }


    public void abort() {
        if (!this.scroller.isFinished())
            this.scroller.abort();
    }


    /**
     * Acts only when the picker is scrolled. On Gingerbread and later it starts a 10 ms scroll
     * from the scroller's current position back to 0,0, because the OverScroller wrapper throws on
     * setFinalX and setFinalY. On older versions it moves the final position instead. In both
     * cases the picker's offsets are zeroed at once.
     */
    public void settle(Context context) {
        if (this.picker.scrollX != 0 || this.picker.scrollY != 0) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                int x = this.scroller.getCurrX();
                int y = this.scroller.getCurrY();
                scroller.startScroll(x, y, -x, -y, 10);
            } else {
                scroller.setFinalX(0);
                scroller.setFinalY(0);
            }
            this.picker.scrollX = 0;
            this.picker.scrollY = 0;
        }
    }

    protected FlingScroller scroller;

    public void startFling() {

        // Horizontal flings use the x velocity, with flingMin..flingMax as the x bounds and
        // overScrollDistance as the x overscroll; vertical flings apply the same values on y.
        if (picker.orientation == 4) {
            this.scroller.fling((int) this.picker.scrollX, 0,
                    (int) this.picker.velocityTracker.getXVelocity(), 0, picker.flingMin,
                    picker.flingMax, 0, 0, picker.overScrollDistance, 0);
        } else {
            this.scroller.fling(0, (int) this.picker.scrollY, 0,
                    (int) this.picker.velocityTracker.getYVelocity(), 0, 0, picker.flingMin,
                    picker.flingMax, 0, picker.overScrollDistance);
        }
        ViewCompat.postOnAnimation(picker, this);
    }


    @Override
    public void run() {

        scroller.computeScrollOffset();
        if (!scroller.isFinished()) {
            ViewCompat.postOnAnimation(this.picker, this);
        } else {
            // Once the scroller has finished, its final position becomes the picker's scroll
            // offset.
            picker.scrollX = scroller.getFinalX();
            picker.scrollY = scroller.getFinalY();
        }
        // the scroll stops once a fling has finished
        picker.onScrollChanged(scroller.getCurrX(), scroller.getCurrY(),
                picker.scrollState == 3 && scroller.isFinished());
    }
}
