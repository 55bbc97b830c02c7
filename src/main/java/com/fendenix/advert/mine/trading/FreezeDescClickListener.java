package com.fendenix.advert.mine.trading;

import android.view.View;

/**
 * Button of the frozen amount explanation: closes that dialog.
 */
class FreezeDescClickListener implements View.OnClickListener {

	private final MyTradingCurrencyLookActivity activity;

	FreezeDescClickListener(MyTradingCurrencyLookActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.freezeDescDialog.dismiss();
	}
}
