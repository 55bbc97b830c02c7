package com.mz.mall.mine.trading;

import android.view.View;

/**
 * Button of the frozen amount explanation: closes it.
 */
class FreezeDescClickListener implements View.OnClickListener {

	private final MyTradingCurrencyLookActivity activity;

	FreezeDescClickListener(MyTradingCurrencyLookActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.freezeDialog.dismiss();
	}
}
