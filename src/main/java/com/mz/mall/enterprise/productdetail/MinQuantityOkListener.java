package com.mz.mall.enterprise.productdetail;

import com.mz.platform.dialog.ButtonListener;
import com.mz.platform.dialog.OptionDialog;

/**
 * OK of the minimum quantity alert (error 2023): closes it.
 */
class MinQuantityOkListener implements ButtonListener {

	private final ProductFragment fragment;
	private final OptionDialog dialog;

	MinQuantityOkListener(ProductFragment fragment, OptionDialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public void onAction() {
		dialog.dismiss();
	}
}
