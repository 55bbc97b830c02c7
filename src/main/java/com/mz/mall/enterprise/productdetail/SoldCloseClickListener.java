package com.mz.mall.enterprise.productdetail;

import android.view.View;

import com.mz.platform.dialog.MarginDialog;

/**
 * Close button of the after-sale popup.
 */
class SoldCloseClickListener implements View.OnClickListener {

	private final MarginDialog popup;

	SoldCloseClickListener(ProductFragment fragment, MarginDialog popup) {
		this.popup = popup;
	}

	@Override
	public void onClick(View v) {
		popup.dismiss();
	}
}
