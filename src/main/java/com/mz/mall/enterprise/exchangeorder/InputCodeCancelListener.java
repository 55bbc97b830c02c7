package com.mz.mall.enterprise.exchangeorder;

import android.view.View;

import com.mz.platform.dialog.OptionDialog;

/**
 * Cancel of the input-code dialog: closes it.
 */
class InputCodeCancelListener implements View.OnClickListener {

	private final OptionDialog dialog;

	InputCodeCancelListener(ExchangeOrderHomeActivity activity, OptionDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
