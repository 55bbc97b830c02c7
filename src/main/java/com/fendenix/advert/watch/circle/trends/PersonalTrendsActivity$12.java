package com.fendenix.advert.watch.circle.trends;

import com.mz.platform.widget.OnLoadMoreListener;

/**
 * Person header: "load more" opens the circle details.
 */
class PersonalTrendsActivity$12 implements OnLoadMoreListener {
	final PersonalTrendsActivity activity;

	PersonalTrendsActivity$12(final PersonalTrendsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadMore() {
		this.activity.hideHoverView();
	}
}
