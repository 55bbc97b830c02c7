package com.mz.platform.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

/**
 * FrameLayout that hides the soft keyboard when a touch lands on a part no child handles.
 */
public class HideInputFrameLayout extends FrameLayout {

	private Activity activity;

	public HideInputFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean result = super.onTouchEvent(event);
		if (!result && event.getAction() == MotionEvent.ACTION_DOWN && activity != null) {
			View focus = activity.getCurrentFocus();
			if (focus != null && focus.getWindowToken() != null) {
				InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
			}
		}
		return result;
	}
}
