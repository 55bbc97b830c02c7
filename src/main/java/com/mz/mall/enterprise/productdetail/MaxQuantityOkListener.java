package com.mz.mall.enterprise.productdetail;

import com.mz.platform.dialog.ButtonListener;
import com.mz.platform.dialog.OptionDialog;

/**
 * OK of the maximum quantity alert (error 2022): closes it.
 */
class MaxQuantityOkListener implements ButtonListener {

	private final ProductFragment fragment;
	private final OptionDialog dialog;

	MaxQuantityOkListener(ProductFragment fragment, OptionDialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public void onAction() {
		dialog.dismiss();
	}
}
