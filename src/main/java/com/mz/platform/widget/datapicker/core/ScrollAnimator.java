/*
 * Animates a picker's scroll offset over 250 ms with a decelerating curve, moving along x when
 * orientation is 4 and along y otherwise, by writing the picker's scrollX or scrollY on each
 * frame.
 */
package com.mz.platform.widget.datapicker.core;

import android.view.animation.DecelerateInterpolator;
import com.mz.platform.widget.datapicker.animation.Animator2;

class ScrollAnimator extends Animator2 {
    final ScrollWheelPicker picker;

    public ScrollAnimator(ScrollWheelPicker picker) {

        this.picker = picker;
        setDuration(250);
        setInterpolator(new DecelerateInterpolator());
    }

    @Override
    protected void onInterpolate(float progress) {

        if (picker.orientation == 4) {
            // The x offset is truncated to whole pixels, while the y offset keeps its fraction.
            picker.scrollX = startX + (int) (deltaX * progress);
        } else {
            picker.scrollY = startY + deltaY * progress;
        }
    }

    private float startX;
    private float startY;
    private float deltaX;
    private float deltaY;


    /**
     * The arguments are distances from the current offset, not absolute targets; for example,
     * scrollY 40 with destY -40 animates back to 0.
     */
    public void begin(float destX, float destY) {

        deltaX = destX;
        deltaY = destY;
        startX = picker.scrollX;
        startY = picker.scrollY;
    }

    /**
     * End offset of the animation, used to snap exactly onto the target when it stops.
     */
    public float getCurrentX() {
        return startX + deltaX;
    }

    public float getCurrentY() {
        return startY + deltaY;
    }
}
