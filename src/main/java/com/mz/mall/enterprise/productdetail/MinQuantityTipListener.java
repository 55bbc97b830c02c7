package com.mz.mall.enterprise.productdetail;

import com.mz.platform.dialog.ButtonListener;
import com.mz.platform.dialog.OptionDialog;

/**
 * Second button of the minimum quantity alert (error 2023): closes it and opens the spec popup
 * again so the quantity can be raised.
 */
class MinQuantityTipListener implements ButtonListener {

	private final ProductFragment fragment;
	private final OptionDialog dialog;

	MinQuantityTipListener(ProductFragment fragment, OptionDialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public void onAction() {
		dialog.dismiss();
		fragment.showSpecPopup(true);
	}
}
