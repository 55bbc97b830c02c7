package com.fendenix.advert.mine.trading;

import android.view.View;

/**
 * Confirm of the screening dialog: lists only the records that match the order number and the
 * buyer typed.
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
