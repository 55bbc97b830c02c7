package com.fendenix.advert.watch.store.productdetails;

import com.mz.platform.dialog.ButtonListener;
import com.mz.platform.dialog.OptionDialog;

/**
 * "Sure" of the account tip: closes the dialog and opens the VIP page, where the account may be
 * raised to a level that can buy.
 */
class AccountTipConfirmListener implements ButtonListener {
	final GoldProductDetailActivity activity;
	final OptionDialog dialog;

	AccountTipConfirmListener(GoldProductDetailActivity activity, OptionDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onAction() {
		dialog.dismiss();
		activity.openUserVip();
	}
}
