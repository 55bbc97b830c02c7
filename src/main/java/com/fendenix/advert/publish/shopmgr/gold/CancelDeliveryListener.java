package com.fendenix.advert.publish.shopmgr.gold;

import com.mz.platform.dialog.ButtonListener;
import com.mz.platform.dialog.OptionDialog;

/**
 * Cancel of the delivery confirmation: closes the dialog and sends nothing.
 */
class CancelDeliveryListener implements ButtonListener {
	final GoldTransactionProductActivity activity;
	final OptionDialog dialog;

	CancelDeliveryListener(GoldTransactionProductActivity activity, OptionDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onAction() {
		dialog.dismiss();
	}
}
