package com.fendenix.advert.watch.store;

import android.view.MotionEvent;
import android.view.View;

import com.mz.platform.widget.ScrollerViewPager;

/**
 * Touches on the "today's focus" pager: taps still reach the pager's gesture detector, and while
 * the drag is mostly horizontal the list above may not take the gesture, so the pager pages
 * instead of the list scrolling.
 */
class FocusTouchListener implements View.OnTouchListener {
	final GoldShopFragment fragment;

	FocusTouchListener(GoldShopFragment fragment) {
		this.fragment = fragment;
	}

	ScrollerViewPager getPager() {
		return fragment.mFocusToday;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		getPager().getGestureDetector().onTouchEvent(event);
		float x = event.getRawX();
		float y = event.getRawY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			fragment.deltaX = 0;
			fragment.deltaY = 0;
			fragment.lastTouchX = x;
			fragment.lastTouchY = y;
			v.getParent().requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_MOVE:
			fragment.deltaX += Math.abs(x - fragment.lastTouchX);
			fragment.deltaY += Math.abs(y - fragment.lastTouchY);
			fragment.lastTouchX = x;
			fragment.lastTouchY = y;
			v.getParent().requestDisallowInterceptTouchEvent(fragment.deltaX >= fragment.deltaY);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			v.getParent().requestDisallowInterceptTouchEvent(false);
			break;
		default:
			break;
		}
		// The pager still handles the event itself.
		return false;
	}
}
