package com.fendenix.advert.watch.circle.trends;

import com.mz.platform.widget.OnLoadMoreListener;

/**
 * Organization header: "load more" opens the business detail page.
 */
class PersonalTrendsActivity$10 implements OnLoadMoreListener {
	final PersonalTrendsActivity activity;

	PersonalTrendsActivity$10(final PersonalTrendsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadMore() {
		this.activity.unregisterMineListener();
	}
}
