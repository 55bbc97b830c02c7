/*
 * ScrollView that gives up a touch gesture once the finger has moved more sideways than up or
 * down, so horizontally scrolling children keep it. It also forwards scroll changes to a
 * PullScrollListener and reports each over-scroll to an OverScrollListener as a code. Movement is
 * summed per gesture, starting from ACTION_DOWN.
 */
package com.fendenix.advert.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import com.mz.platform.widget.pulltorefresh.PullScrollListener;

/**
 * 自定义ScrollView
 * 水平滑动时不拦截触摸事件
 */
public class CustomScrollView extends ScrollView {

    private PullScrollListener scrollListener;
    private OverScrollListener overScrollListener;

    public void setScrollListener(PullScrollListener listener) {
        this.scrollListener = listener;
    }

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private float verticalMovement;
    private float horizontalMovement;

    private float lastX;
    private float lastY;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Sums reset on each new gesture; lastX and lastY anchor the first move delta.
                verticalMovement = 0;
                horizontalMovement = 0;
                lastX = ev.getX();
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float curX = ev.getX();
                float curY = ev.getY();

                // Absolute deltas add up, so back-and-forth motion counts fully: moves of (10, 3)
                // then (8, 2) give 18 horizontal against 5 vertical, and the scroll view does not
                // intercept.
                horizontalMovement += Math.abs(curX - lastX);
                verticalMovement += Math.abs(curY - lastY);

                lastX = curX;
                lastY = curY;
                //水平迭加距离大于竖直迭加距离，放弃拦截
                if (horizontalMovement > verticalMovement)
                    return false;
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);

        // 1: 位于顶部, 2: 纵向滚动到边界, 3: 其他
        if (overScrollListener != null) {
            // Being at the very top with no horizontal scroll wins over the clamped test, so code
            // 1 is sent even when clampedY is also true.
            if (scrollX == 0 && scrollY == 0)
                overScrollListener.onOverScroll(1);
            else if (scrollY != 0 && clampedY)
                overScrollListener.onOverScroll(2);
            else
                overScrollListener.onOverScroll(3);
        }
    }


    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        // The listener is told only after ScrollView has handled the change.
        if (scrollListener != null)
            scrollListener.onScrollChanged(l, t, oldl, oldt);
    }
}
