/*
 * Steps a picker's ScrollAnimator once per animation frame. While advance reports more frames, it
 * tells the picker the scroll has not stopped and reposts itself. On the last frame it snaps the
 * offsets to the animator's end point, reports a stop and sets the picker back to idle.
 */
package com.mz.platform.widget.datapicker.core;

import android.os.SystemClock;
import android.support.v4.view.ViewCompat;

class ScrollFrameRunnable implements Runnable {

    final ScrollWheelPicker picker;

    ScrollFrameRunnable(ScrollWheelPicker picker) {

        this.picker = picker;
    }

    public void cancelAnimation() {

        this.picker.scrollAnimator.cancel();
    }


    @Override
    public void run() {

        if (this.picker.scrollAnimator.advance(SystemClock.uptimeMillis())) {
            picker.onScrollChanged(picker.scrollX, picker.scrollY, false);
            ViewCompat.postOnAnimation(picker, this);
        } else {
            picker.scrollX = this.picker.scrollAnimator.getCurrentX();
            picker.scrollY = this.picker.scrollAnimator.getCurrentY();

            picker.onScrollChanged(picker.scrollX, picker.scrollY, true);
            this.picker.scrollState = 0;
        }
    }

}
