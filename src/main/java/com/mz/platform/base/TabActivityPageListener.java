/*
 * Page listener that keeps a BaseTabActivity's tab header in step with its pager. Only
 * onPageScrollStateChanged acts, and it treats its argument as a page index.
 */
package com.mz.platform.base;

import com.mz.platform.widget.PageChangeListener;

class TabActivityPageListener implements PageChangeListener {

	final BaseTabActivity activity;
	
	TabActivityPageListener(BaseTabActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int page) {
		
	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {
		
	}

	@Override
	public void onPageScrollStateChanged(int position) {
		// Tab types 4 and 6 select a radio button for the page; every other type updates the text
		// and moves the indicator. onPageChanged runs in both cases.
		if (activity.tabType ==4||activity.tabType == 6) {
			activity.clickRadioButton(position);
		} else {
			activity.changeText(position);
			activity.moveIndicator(position);
		}
		activity.onPageChanged(position);
	}

}
