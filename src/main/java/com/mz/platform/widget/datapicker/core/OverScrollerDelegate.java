/*
 * Forwards FlingScroller calls to an OverScroller on Gingerbread and later, including the
 * overscroll distances in fling. setFinalX and setFinalY throw, because this wrapper cannot
 * retarget a scroll. Callers must move it with startScroll instead, as FlingRunnable.settle does.
 */
package com.mz.platform.widget.datapicker.core;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.widget.OverScroller;

@TargetApi(Build.VERSION_CODES.GINGERBREAD)
class OverScrollerDelegate implements FlingScroller {

    private OverScroller scroller;

    OverScrollerDelegate(Context context) {

        scroller = new OverScroller(context);
    }

    @Override
    public void abort() {

        scroller.abortAnimation();
    }

    /**
     * Always throws a RuntimeException; use startScroll to change the target.
     */
    @Override
    public void setFinalX(int newX) {

        throw new RuntimeException("OverScrollerCompat not support this method.");
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {

        scroller.startScroll(startX, startY, dx, dy, duration);
    }

    @Override
    public void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX,
                      int minY, int maxY, int overX, int overY) {

        // The overscroll distances let the fling run past its bounds by overX or overY before
        // springing back.
        scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY, overX, overY);
    }

    @Override
    public void setFinalY(int newY) {

        throw new RuntimeException("OverScrollerCompat not support this method.");
    }

    /**
     * Returns false once the animation has finished; call it each frame before reading getCurrX or
     * getCurrY.
     */
    @Override
    public boolean computeScrollOffset() {

        return scroller.computeScrollOffset();
    }

    @Override
    public int getCurrX() {

        return scroller.getCurrX();
    }

    @Override
    public int getCurrY() {

        return scroller.getCurrY();
    }

    @Override
    public int getFinalX() {

        return scroller.getFinalX();
    }

    @Override
    public int getFinalY() {

        return scroller.getFinalY();
    }

    @Override
    public boolean isFinished() {

        return scroller.isFinished();
    }

}
