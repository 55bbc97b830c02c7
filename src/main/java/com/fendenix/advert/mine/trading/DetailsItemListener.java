package com.fendenix.advert.mine.trading;

import android.view.View;

import com.mz.platform.util.NumberUtil;

/**
 * Told by LimitDetailsAdapter the quota consumed in all, from the first page of records: the
 * total is written under the list, and its row, hidden at first, is shown.
 */
class DetailsItemListener {

	private final TradingLimitDetailsActivity activity;

	DetailsItemListener(TradingLimitDetailsActivity activity) {
		this.activity = activity;
	}

	void onConsumeLoaded(double consume) {
		activity.setTvDetailsConsume(NumberUtil.format(consume, 2, false));
		activity.mLl.setVisibility(View.VISIBLE);
	}
}
