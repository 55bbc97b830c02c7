package com.fendenix.advert.publish.shopmgr.gold;

import com.mz.platform.dialog.ButtonListener;
import com.mz.platform.dialog.OptionDialog;

/**
 * OK of the delivery confirmation: closes the dialog and sends the delivery with the tracking
 * number.
 */
class ConfirmDeliveryListener implements ButtonListener {
	final GoldTransactionProductActivity activity;
	final OptionDialog dialog;
	final String code;

	ConfirmDeliveryListener(GoldTransactionProductActivity activity, OptionDialog dialog, String code) {
		this.activity = activity;
		this.dialog = dialog;
		this.code = code;
	}

	@Override
	public void onAction() {
		dialog.dismiss();
		activity.submitDelivery(code);
	}
}
