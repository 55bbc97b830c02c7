package com.fendenix.advert.mine.trading;

import android.view.View;

/**
 * Button of the "nothing found" view: leaves screening, clears the filter inputs and loads the
 * month again.
 */
class ScreeningResetListener implements View.OnClickListener {

	private final MyTradingCurrencyLookActivity activity;

	ScreeningResetListener(MyTradingCurrencyLookActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.screening = false;
		activity.updateEmptyView(false);
		activity.adapter.reload();
	}
}
