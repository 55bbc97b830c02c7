package com.fendenix.advert.mine.trading;

import android.view.View;

/**
 * Help icon of the consume list: explains the frozen amount.
 */
class ImgHelpClickListener implements View.OnClickListener {

	private final MyTradingCurrencyLookActivity activity;

	ImgHelpClickListener(MyTradingCurrencyLookActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showFreezeDesc();
	}
}
