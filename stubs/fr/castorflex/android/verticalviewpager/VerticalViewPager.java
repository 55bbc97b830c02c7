/*
 * Stand-in for castorflex's VerticalViewPager: the support-v4 ViewPager turned on its side. Each
 * page is moved from beside its neighbours to below them, and touches reach the pager with their
 * axes swapped, so pages follow vertical swipes.
 */
package fr.castorflex.android.verticalviewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class VerticalViewPager extends ViewPager {
	public VerticalViewPager(Context context) {
		this(context, null);
	}

	public VerticalViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOverScrollMode(OVER_SCROLL_NEVER);
		setPageTransformer(true, new PageTransformer() {
			@Override
			public void transformPage(View page, float position) {
				page.setTranslationX(page.getWidth() * -position);
				page.setTranslationY(page.getHeight() * position);
			}
		});
	}

	/** Swaps the event's axes, scaled to the pager's size; a second call undoes the first. */
	private MotionEvent swapXY(MotionEvent event) {
		float width = getWidth();
		float height = getHeight();
		if (width > 0 && height > 0) {
			event.setLocation(event.getY() / height * width, event.getX() / width * height);
		}
		return event;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		boolean intercepted = super.onInterceptTouchEvent(swapXY(event));
		swapXY(event);
		return intercepted;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(swapXY(event));
	}
}
