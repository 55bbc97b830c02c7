package com.mz.mall.enterprise.productdetail;

import com.mz.platform.dialog.ButtonListener;
import com.mz.platform.dialog.OptionDialog;

/**
 * Second button of the maximum quantity alert (error 2022): closes it and opens the spec popup
 * again so the quantity can be lowered.
 */
class MaxQuantityTipListener implements ButtonListener {

	private final ProductFragment fragment;
	private final OptionDialog dialog;

	MaxQuantityTipListener(ProductFragment fragment, OptionDialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public void onAction() {
		dialog.dismiss();
		fragment.showSpecPopup(true);
	}
}
