package com.mz.mall.mine.trading;

import android.view.View;

/**
 * Help icon of the consume list: explains the frozen amount.
 */
class HelpClickListener implements View.OnClickListener {

	private final MyTradingCurrencyLookActivity activity;

	HelpClickListener(MyTradingCurrencyLookActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showFreezeDesc();
	}
}
