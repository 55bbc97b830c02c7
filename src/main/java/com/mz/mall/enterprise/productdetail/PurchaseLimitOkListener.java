package com.mz.mall.enterprise.productdetail;

import com.mz.platform.dialog.ButtonListener;
import com.mz.platform.dialog.OptionDialog;

/**
 * OK of the purchase limit alert (error 2021): closes it.
 */
class PurchaseLimitOkListener implements ButtonListener {

	private final ProductFragment fragment;
	private final OptionDialog dialog;

	PurchaseLimitOkListener(ProductFragment fragment, OptionDialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public void onAction() {
		dialog.dismiss();
	}
}
