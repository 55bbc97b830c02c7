package com.mz.mall.mine.trading;

import android.widget.Button;

/**
 * Filter button of the sale list: opens the screening dialog.
 */
class FilterListener {

	private final MyTradingCurrencyLookActivity activity;

	FilterListener(MyTradingCurrencyLookActivity activity) {
		this.activity = activity;
	}

	void onFilterClick(Button filterButton) {
		activity.showScreening();
	}
}
