/*
 * Common interface over Scroller and OverScroller, so fling code calls one API on any platform
 * level; the overscroll arguments of fling are used only by the OverScroller wrapper.
 */
package com.mz.platform.widget.datapicker.core;

public interface FlingScroller {


    void abort();


    void setFinalX(int newX);


    void startScroll(int startX, int startY, int dx, int dy, int duration);


    void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY,
               int maxY, int overX, int overY);


    void setFinalY(int newY);


    boolean computeScrollOffset();


    int getCurrX();


    int getCurrY();


    int getFinalX();


    int getFinalY();


    boolean isFinished();
}
