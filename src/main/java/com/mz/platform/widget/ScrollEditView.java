/*
 * Keeps this inner scroll view scrolling under a finger instead of the outer scroll view set with
 * setScrollView. On each down it asks that outer view not to intercept, and on up it lets it
 * intercept again. Without an outer view it acts as a plain ScrollView.
 */
package com.mz.platform.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * 
 * @ClassName: ScrollEditView
 * @Description: 内滚动的文本框，防止与外面的Scrollview发生滑动冲突
 */
public class ScrollEditView extends ScrollView {
    private ScrollView scrollView;

    public ScrollEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
    };

    /**
     * Passing true asks the outer view to stop intercepting this gesture, and false allows it
     * again. The outer view must be set first.
     */
    private void setParentInterceptEnabled(boolean enabled) {
        scrollView.requestDisallowInterceptTouchEvent(enabled);
    }

    public void setScrollView(ScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (scrollView == null) {
            return super.onInterceptTouchEvent(ev);
        }
        // The down claims the gesture before the outer view can take it, and the up releases it
        // for the next touch.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            this.setParentInterceptEnabled(true);
            return super.onInterceptTouchEvent(ev);
        } else if (ev.getAction() == MotionEvent.ACTION_UP) {
            this.setParentInterceptEnabled(false);
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {

        }
        return super.onInterceptTouchEvent(ev);
    }
}
