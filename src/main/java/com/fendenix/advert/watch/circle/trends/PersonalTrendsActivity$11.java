package com.fendenix.advert.watch.circle.trends;

import com.mz.platform.widget.OnCloseListener;

/**
 * Organization header: close also opens the business detail page.
 */
class PersonalTrendsActivity$11 implements OnCloseListener {
	final PersonalTrendsActivity activity;

	PersonalTrendsActivity$11(final PersonalTrendsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClose() {
		this.activity.unregisterMineListener();
	}
}
