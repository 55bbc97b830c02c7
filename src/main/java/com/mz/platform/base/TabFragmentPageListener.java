/*
 * Page listener for BaseTabFragment. onPageScrollStateChanged treats its argument as a page index:
 * it updates the tab text and cursor and then calls onPageScroll. The other two callbacks do
 * nothing.
 */
package com.mz.platform.base;

import com.mz.platform.widget.PageChangeListener;

class TabFragmentPageListener implements PageChangeListener {

	final BaseTabFragment fragment;
	
	TabFragmentPageListener(BaseTabFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPageSelected(int page) {
	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int position) {
		fragment.changeText(position);
		fragment.scrollTabCursor(position);
		fragment.onPageScroll(position);
	}

}
