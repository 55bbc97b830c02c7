package com.fendenix.advert.publish.shopmgr.silver;

import com.mz.platform.dialog.ButtonListener;
import com.mz.platform.dialog.OptionDialog;

/**
 * OK of the exchange confirmation: closes the dialog and submits the exchange.
 */
class SureClickListener implements ButtonListener {
	final ExchangeInfoResultActivity activity;
	final OptionDialog dialog;

	SureClickListener(ExchangeInfoResultActivity activity, OptionDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onAction() {
		dialog.dismiss();
		activity.submitExchange();
	}
}
