/*
 * Drives a time-based animation one frame at a time. The caller sets a duration and an optional
 * interpolator, arms the animation with resetStartTime, then calls advance with the current time
 * on each frame. The subclass receives the interpolated progress through onInterpolate until the
 * duration has passed or cancel is called.
 */
package com.mz.platform.widget.datapicker.animation;

import android.view.animation.Interpolator;

public abstract class Animator2 {

    /**
     * Limits value to the range minValue..maxValue, so clamp(1.4, 0, 1) gives 1 and clamp(-0.2, 0,
     * 1) gives 0.
     */
    public static float clamp(float value, float minValue, float maxValue) {

        return value > maxValue ? maxValue : value < minValue ? minValue : value;
    }

    private int duration;
    private Interpolator interpolator;
    /**
     * -2 means stopped, -1 means armed and waiting for its first frame, and any other value is the
     * time of that first frame.
     */
    private long startTime;

    public Animator2() {

        startTime = -2;
    }


    public void setDuration(int t) {

        duration = t;
    }


    protected abstract void onInterpolate(float f);


    public void setInterpolator(Interpolator interpolator) {

        this.interpolator = interpolator;
    }

    public synchronized boolean advance(long currentTime) {
        int elapsedTime;
        if (startTime == -2) {
            return false;
        } else {
            if (startTime == -1)
                startTime = currentTime;
            elapsedTime = (int) (currentTime - startTime);
            float t = clamp((float) elapsedTime / (float) duration, 0.0f, 1.0f);
            if (interpolator != null)
                t = interpolator.getInterpolation(t);
            onInterpolate(t);
            // The final frame still passes progress 1 to onInterpolate before the animator stops,
            // so a false return means that last step has already been applied.
            if (elapsedTime >= duration)
                startTime = -2;
            return startTime != -2;
        }
    }


    public void resetStartTime() {

        startTime = -1;
    }


    public synchronized void cancel() {

        startTime = -2;
    }
}
