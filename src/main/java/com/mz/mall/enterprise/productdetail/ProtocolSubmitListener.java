package com.mz.mall.enterprise.productdetail;

import android.view.View;

import com.mz.platform.dialog.OptionDialog;

/**
 * Submit of the protocol dialog: the protocol is accepted, so the order goes again with
 * IsAgreement.
 */
class ProtocolSubmitListener implements View.OnClickListener {

	private final ConfirmOrderActivity activity;
	private final OptionDialog dialog;

	ProtocolSubmitListener(ConfirmOrderActivity activity, OptionDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		activity.submitOrder(true);
	}
}
