package com.fendenix.advert.mine.trading;

import android.view.View;

/**
 * Button of the frozen quota explanation: closes that dialog.
 */
class TradingLimitFreezeDescListener implements View.OnClickListener {

	private final TradingLimitActivity activity;

	TradingLimitFreezeDescListener(TradingLimitActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.freezeDescDialog.dismiss();
	}
}
