package com.mz.mall.enterprise.productdetail;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

/**
 * Label beside the "read" check: tapping it toggles the check like the box itself.
 */
class ProtocolReadListener implements View.OnClickListener {

	private final TextView submit;
	private final CheckedTextView readCheck;

	ProtocolReadListener(ConfirmOrderActivity activity, TextView submit, CheckedTextView readCheck) {
		this.submit = submit;
		this.readCheck = readCheck;
	}

	@Override
	public void onClick(View v) {
		ProtocolCheckListener.toggle(submit, readCheck);
	}
}
