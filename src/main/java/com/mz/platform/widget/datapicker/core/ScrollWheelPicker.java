/*
 * Adds scrolling to the wheel picker. Touch moves shift the scroll offset directly, lifting the
 * finger starts a fling, and startScroll animates the offset by a given distance. All three paths
 * report positions through onScrollChanged, which subclasses implement. scrollState follows the
 * gesture, and a new touch aborts any fling or animation in progress.
 */
package com.mz.platform.widget.datapicker.core;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;

public abstract class ScrollWheelPicker<T extends WheelAdapter> extends AbstractWheelPicker<T> {

    public ScrollWheelPicker(Context context, AttributeSet attrs) {

        super(context, attrs);
    }


    public ScrollWheelPicker(Context context, AttributeSet attrs, int defStyle) {

        super(context, attrs, defStyle);
    }

    private FlingRunnable flingRunner;
    private ScrollFrameRunnable frameCallback;
    protected WheelGeometry geometry;
    ScrollAnimator scrollAnimator;
    // 4 scrolls horizontally, any other value vertically
    protected int orientation = 2;
    // 0 idle, 1 touched, 2 dragged, 3 flung
    int scrollState = 0;
    protected int overScrollDistance;
    int flingMin;
    int flingMax;

    /**
     * Called from initPaints, so the helpers already exist during construction, before
     * computeContentSize runs.
     */
    private void initHelpers() {

        scrollAnimator = new ScrollAnimator(this);
        flingRunner = new FlingRunnable(this, this.getContext());
        frameCallback = new ScrollFrameRunnable(this);

    }

    @Override
    protected void initPaints() {

        super.initPaints();
        this.geometry = new WheelGeometry(orientation);
        this.initHelpers();
    }

    /**
     * A zero distance on the active axis ends the scroll immediately and sets the state to idle.
     * The posted frame callback runs on a later frame, after resetStartTime has armed the
     * animator, and advance then takes that frame's time as the start.
     */
    protected void startScroll(float destX, float destY) {

        if (scrollAnimator == null)
            scrollAnimator = new ScrollAnimator(this);
        else
            scrollAnimator.cancel();
        if (this.orientation == 4) {
            if (destX == 0) {
                scrollState = 0;
                return;
            }
        } else if (destY == 0) {
            scrollState = 0;
            return;
        }
        scrollAnimator.begin(destX, destY);
        ViewCompat.postOnAnimation(this, frameCallback);
        scrollAnimator.resetStartTime();
    }


    protected abstract void onScrollChanged(float scrollX, float scrollY, boolean stop);


    /**
     * Bounds on the scroll offset along the active axis for later flings.
     */
    public void setFlingBounds(int min, int max) {

        this.flingMin = min;
        this.flingMax = max;
    }


    @Override
    protected void onTouchDown(MotionEvent event) {

        flingRunner.abort();
        frameCallback.cancelAnimation();
        scrollState = 1;
    }


    @Override
    protected void onTouchMove(MotionEvent event) {

        scrollState = 2;
        scrollX += deltaX;
        // Vertical drags move the wheel by 0.4 of the finger's travel, and horizontal drags by the
        // full distance; for example, a 50 px vertical move adds 20 to scrollY.
        scrollY += 0.4f * deltaY;
        onScrollChanged(scrollX, scrollY, false);
    }


    @Override
    protected void onTouchUp(MotionEvent event) {

        scrollState = 3;
        flingRunner.startFling();
    }


    @Override
    protected void onTouchCancel(MotionEvent event) {

        this.flingRunner.abort();
        this.scrollState = 0;
    }


    /**
     * Returns the offset to zero through the fling runner's settle; the null check skips this when
     * the helpers have not been built yet.
     */
    @Override
    protected void stopScrolling() {

        if (this.flingRunner != null)
            this.flingRunner.settle(this.getContext());
    }

}
