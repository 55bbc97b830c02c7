package com.fendenix.advert.mine.trading;

import com.fendenix.advert.mine.money.FilterListener;

/**
 * Filter button of the mall payment list: opens the screening dialog.
 */
class FilterClickListener implements FilterListener {

	private final MyTradingCurrencyLookActivity activity;

	FilterClickListener(MyTradingCurrencyLookActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFilter() {
		activity.showScreeningDialog();
	}
}
