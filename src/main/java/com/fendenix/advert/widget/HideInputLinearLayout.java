/*
 * LinearLayout that hides the soft keyboard when a touch lands on a part of it that nothing else
 * handles. It needs setActivity first; without an activity, or without a focused view holding a
 * window token, nothing happens.
 */
package com.fendenix.advert.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.mz.platform.util.KeyboardUtil;

/**
 * 自定义LinearLayout
 * 触摸未被处理的区域时隐藏软键盘
 */
public class HideInputLinearLayout extends LinearLayout {

    private Activity activity;

    public HideInputLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void hideKeyboard() {
        // The focused view's window token is the one KeyboardUtil is asked to hide the input for.
        if ((activity != null && activity.getCurrentFocus() != null) && activity.getCurrentFocus().getWindowToken() != null)
            KeyboardUtil.hideSoftInput(activity, activity.getCurrentFocus().getWindowToken());
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result = super.onTouchEvent(event);

        // Only a gesture start that neither a child nor this layout consumed hides the keyboard.
        // Since false is returned for that ACTION_DOWN, later events of the gesture do not reach
        // this method.
        if (!result) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    hideKeyboard();
                    break;
            }
        }

        return result;
    }
}
