/*
 * Forwards FlingScroller calls to a plain Scroller on platform levels before Gingerbread. Scroller
 * cannot overscroll, so fling drops overX and overY and stops at the given bounds. It does support
 * setFinalX and setFinalY, which settle uses to retarget a scroll.
 */
package com.mz.platform.widget.datapicker.core;

import android.content.Context;
import android.widget.Scroller;

class ScrollerDelegate implements FlingScroller {

    private Scroller scroller;

    ScrollerDelegate(Context context) {

        scroller = new Scroller(context);
    }

    @Override
    public void abort() {

        scroller.abortAnimation();
    }

    @Override
    public void setFinalX(int newX) {

        // Moves the end point of the running scroll without restarting it.
        scroller.setFinalX(newX);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {

        scroller.startScroll(startX, startY, dx, dy, duration);
    }

    @Override
    public void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX,
                      int minY, int maxY, int overX, int overY) {

        // The overscroll arguments are ignored here.
        scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY);
    }

    @Override
    public void setFinalY(int newY) {

        scroller.setFinalY(newY);
    }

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
