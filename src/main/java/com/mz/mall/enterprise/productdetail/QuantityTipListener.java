package com.mz.mall.enterprise.productdetail;

import com.mz.platform.dialog.ButtonListener;
import com.mz.platform.dialog.OptionDialog;

/**
 * Second button of the purchase limit, maximum or minimum quantity alert (errors 2021, 2022,
 * 2023): closes it and opens the spec popup again so the quantity can be changed.
 */
class QuantityTipListener implements ButtonListener {

	private final ProductFragment fragment;
	private final OptionDialog dialog;

	QuantityTipListener(ProductFragment fragment, OptionDialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public void onAction() {
		dialog.dismiss();
		fragment.showSpecPopup(true);
	}
}
