package com.fendenix.advert.watch.store.productdetails;

import com.mz.platform.dialog.ButtonListener;
import com.mz.platform.dialog.OptionDialog;

/**
 * "Cancel" of the account tip: only closes the dialog, nothing is bought.
 */
class AccountTipCancelListener implements ButtonListener {
	final GoldProductDetailActivity activity;
	final OptionDialog dialog;

	AccountTipCancelListener(GoldProductDetailActivity activity, OptionDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onAction() {
		dialog.dismiss();
	}
}
