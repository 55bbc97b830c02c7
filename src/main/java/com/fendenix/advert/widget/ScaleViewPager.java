/*
 * A ViewPager that stops an IllegalArgumentException thrown during its touch interception from
 * escaping.
 */
package com.fendenix.advert.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 *
 *
 * @Description : 拦截触摸事件时忽略IllegalArgumentException的ViewPager
 *
 */
public class ScaleViewPager extends ViewPager {

	public ScaleViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean result = false;
		try {
			result = super.onInterceptTouchEvent(ev);
		} catch (IllegalArgumentException ex) {
			ex.printStackTrace();
		}
		return result;
	}

}
