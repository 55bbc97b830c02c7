/*
 * Shows an ad banner pager that can advance on a timer, move pages at an adjustable speed and
 * report taps. startAutoPlay and scrollToNext use a Handler with message 0, and each call of
 * scheduleNext replaces any pending message. A finger that touches the pager pauses autoplay, and
 * lifting it resumes autoplay. touchMode chooses what happens when the user drags past the first
 * or last page. Taps reach tapListener only through the GestureDetector that getGestureDetector
 * exposes, because this class never feeds it events.
 */
package com.mz.platform.widget;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.animation.Interpolator;

import java.lang.reflect.Field;

/**
 * @ClassName: ScrollerViewPager
 * @Description: 可以定时滚动的广告图（自定义控件）
 */
public class ScrollerViewPager extends ViewPager implements GestureDetector.OnGestureListener {
    private PositionListener tapListener;
    /**
     * Delay in milliseconds that startAutoPlay waits before the next message is sent.
     */
    long interval = 5000L; // ms loop interval
    private boolean wrapAround = true; // wrap around when reach end
    private boolean stopOnTouch = true;
    private int touchMode = 0;// 0 nothing, 1 jump to the mirrored page at the edges, 2 let the parent scroll at the edges
    private boolean smoothScroll = true;
    /**
     * Set when a touch pauses autoplay, so that lifting the finger starts autoplay again.
     */
    private boolean resumeAutoPlay = false;
    /**
     * scrollToNext steps back one page when this is 0 and forward one page for any other value.
     */
    private int direction = 1;// 1 forward, 0 backward
    private boolean autoPlaying = false;
    private IndexListener pageChangeListener;

    private Handler handler;


    private float lastTouchX = 0;
    private float downTouchX = 0;

    private SpeedScroller scroller = null;
    private GestureDetector gestureDetector;

    public ScrollerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        handler = new AutoScrollHandler(this);
        replaceScroller();
        this.gestureDetector = new GestureDetector(context, this);
    }

    /**
     * Removing the pending message first keeps only one timer tick queued, so calling this twice
     * does not double the speed.
     */
    final void scheduleNext(long delayMs) {
        handler.removeMessages(0);
        handler.sendEmptyMessageDelayed(0, delayMs);
    }

    /**
     * 替换Scroller达到控制ViewPager的滑动速度
     */
    private void replaceScroller() {
        // Reflection swaps the pager's private scroller for a SpeedScroller that keeps the pager's
        // own interpolator. If either field is missing, the error is printed and scroller stays
        // null.
        try {
            Field mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            Interpolator sInterpolator;// 要设置速度要替换interpolator
            Field interpolator = ViewPager.class.getDeclaredField("sInterpolator");
            interpolator.setAccessible(true);
            sInterpolator = (Interpolator) interpolator.get(null);
            scroller = new SpeedScroller(this.getContext(), sInterpolator);
            mScroller.set(this, scroller);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public GestureDetector getGestureDetector() {
        return gestureDetector;
    }

    public void setTouchMode(int mode) {
        this.touchMode = mode;
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    /**
     * Page turns take factor times their usual time (1 keeps it). Without the swapped scroller
     * the pager keeps its own speed.
     */
    public void setScrollFactor(double factor) {
        if (scroller != null) {
            scroller.setSpeedScale(factor);
        }
    }

    /**
     * 开始自动轮播
     */
    public void startAutoPlay() {
        autoPlaying = true;
        scheduleNext(this.interval);
    }

    /**
     * 停止自动轮播
     */
    public void stopAutoPlay() {
        this.autoPlaying = false;
        handler.removeMessages(0);
    }

    /**
     * 滑到下一个图片
     */
    public void scrollToNext() {
        PagerAdapter adapter = getAdapter();
        int currentItem = getCurrentItem();
        if (null != adapter) {
            int count = adapter.getCount();
            if (count > 1) {
                // With 3 pages, going forward from item 2 gives nextItem 3, which equals count and
                // wraps to item 0. Going back from item 0 gives -1, which wraps to item 2. If
                // wrapAround is false, the pager stays on the page it is on.
                int nextItem = (direction == 0) ? currentItem - 1 : currentItem + 1;

                if (nextItem < 0) {
                    if (wrapAround) {
                        setCurrentItem(count - 1, smoothScroll);
                    }
                } else if (nextItem == count) {
                    if (wrapAround) {
                        setCurrentItem(0, smoothScroll);
                    }
                } else {
                    // Steps within the page range always animate. The two wrap jumps above follow
                    // the smoothScroll flag instead.
                    setCurrentItem(nextItem, true);
                }
                if (pageChangeListener != null) {
                    pageChangeListener.onIndexChanged(this.getCurrentItem() % this.getChildCount());
                }
            }
        }

    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    /**
     * Only a single tap is reported, with the current item. The other gesture callbacks return
     * false and do nothing.
     */
    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        if (tapListener != null) {
            tapListener.onPositionChanged(this.getCurrentItem());
        }
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!scrollEnabled) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!scrollEnabled) {
            return super.onTouchEvent(ev);
        }
        if (stopOnTouch) {
            // Only a down that lands while autoplay is running pauses it. Later touches are
            // counted only by the up branch.
            if (ev.getAction() == MotionEvent.ACTION_DOWN && autoPlaying) {
                resumeAutoPlay = true;
                stopAutoPlay();
            } else if (ev.getAction() == MotionEvent.ACTION_UP && resumeAutoPlay) {
                startAutoPlay();
            }

        }
        // Modes 1 and 2 handle a drag that goes past an end page. Any other mode falls through and
        // keeps every gesture away from the parent.
        if (this.touchMode == 2 || this.touchMode == 1) {
            lastTouchX = ev.getX();
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                downTouchX = lastTouchX;
            }
            int currentIndex = this.getCurrentItem();
            PagerAdapter adapter = getAdapter();
            int pageCount = adapter == null ? 0 : adapter.getCount();
            // 因为反转了，所以如果用户点向的是第一个，应该点击的是最后一个
            if ((currentIndex == 0 && downTouchX <= lastTouchX) || (currentIndex == pageCount - 1 && downTouchX >= lastTouchX)) {
                if (this.touchMode == 2) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                } else {
                    if (pageCount > 1 && ev.getAction() == MotionEvent.ACTION_UP) {
                        // The pager jumps to the page at the mirror position. With 5 pages, index
                        // 0 becomes 4 and index 4 becomes 0.
                        setCurrentItem(pageCount - currentIndex - 1, smoothScroll);
                    }
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return super.onTouchEvent(ev);
            }
        }
        // For every other touch the parent is told not to intercept, so the pager keeps horizontal
        // drags.
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.onTouchEvent(ev);
    }

    private boolean scrollEnabled = true;

}
