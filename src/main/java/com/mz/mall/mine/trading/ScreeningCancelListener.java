package com.mz.mall.mine.trading;

import android.view.View;

/**
 * Cancel of the screening dialog: closes it; the list stays as it is.
 */
class ScreeningCancelListener implements View.OnClickListener {

	private final MyTradingCurrencyLookActivity activity;

	ScreeningCancelListener(MyTradingCurrencyLookActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.screeningDialog.dismiss();
	}
}
