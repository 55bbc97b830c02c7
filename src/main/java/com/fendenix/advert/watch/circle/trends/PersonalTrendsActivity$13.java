package com.fendenix.advert.watch.circle.trends;

import com.mz.platform.widget.OnCloseListener;

/**
 * Person header: close also opens the circle details.
 */
class PersonalTrendsActivity$13 implements OnCloseListener {
	final PersonalTrendsActivity activity;

	PersonalTrendsActivity$13(final PersonalTrendsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClose() {
		this.activity.hideHoverView();
	}
}
