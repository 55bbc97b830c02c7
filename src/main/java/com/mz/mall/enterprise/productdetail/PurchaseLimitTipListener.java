package com.mz.mall.enterprise.productdetail;

import com.mz.platform.dialog.ButtonListener;
import com.mz.platform.dialog.OptionDialog;

/**
 * Second button of the purchase limit alert (error 2021): closes it and opens the spec popup
 * again so the quantity can be lowered.
 */
class PurchaseLimitTipListener implements ButtonListener {

	private final ProductFragment fragment;
	private final OptionDialog dialog;

	PurchaseLimitTipListener(ProductFragment fragment, OptionDialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public void onAction() {
		dialog.dismiss();
		fragment.showSpecPopup(true);
	}
}
