package com.fendenix.advert.watch.store.productdetails;

import com.mz.platform.dialog.ButtonListener;
import com.mz.platform.dialog.OptionDialog;

/**
 * "OK" of the consult tip: only closes the dialog.
 */
class ConsultTipDismissListener implements ButtonListener {
	final GoldProductDetailActivity activity;
	final OptionDialog dialog;

	ConsultTipDismissListener(GoldProductDetailActivity activity, OptionDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onAction() {
		dialog.dismiss();
	}
}
