package com.mz.mall.mine.trading;

import android.view.View;

/**
 * Confirm of the screening dialog: the sale list shows only the records matching the order number
 * and buyer phone typed.
 */
class ScreeningConfirmListener implements View.OnClickListener {

	private final MyTradingCurrencyLookActivity activity;

	ScreeningConfirmListener(MyTradingCurrencyLookActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.screeningDialog.dismiss();
		activity.screening = true;
		activity.adapter.reload();
	}
}
