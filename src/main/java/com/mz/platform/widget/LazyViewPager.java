package com.mz.platform.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager whose swiping can be turned off, reporting page changes to a PageChangeListener.
 * Changes of the adapter's data keep the current page inside the new page count.
 */
public class LazyViewPager extends ViewPager {

	private boolean scrollable = true;
	private PagerAdapter observedAdapter;
	private final PagerDataObserver dataObserver = new PagerDataObserver(this);

	public LazyViewPager(Context context) {
		super(context);
	}

	public LazyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * With scrolling off, pages change only through setCurrentItem.
	 */
	public void setScrollable(boolean scrollable) {
		this.scrollable = scrollable;
	}

	@Override
	public void setAdapter(PagerAdapter adapter) {
		if (observedAdapter != null)
			observedAdapter.unregisterDataSetObserver(dataObserver);
		super.setAdapter(adapter);
		observedAdapter = adapter;
		if (adapter != null)
			adapter.registerDataSetObserver(dataObserver);
	}

	public void setOnPageChangeListener(final PageChangeListener listener) {
		setOnPageChangeListener(listener == null ? null : new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
			}

			@Override
			public void onPageSelected(int position) {
				listener.onPageSelected(position);
				// The app's listeners (TabActivityPageListener, TabFragmentPageListener,
				// AdvertPageChangeListener) take the page now showing in onPageScrollStateChanged.
				listener.onPageScrollStateChanged(position);
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
	}

	/**
	 * Called by PagerDataObserver when the adapter's data changed or became invalid.
	 */
	void dataSetChanged() {
		PagerAdapter adapter = getAdapter();
		int count = adapter == null ? 0 : adapter.getCount();
		if (count > 0 && getCurrentItem() >= count)
			setCurrentItem(count - 1, false);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return scrollable && super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return scrollable && super.onTouchEvent(ev);
	}
}
