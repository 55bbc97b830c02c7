package com.mz.mall.enterprise.productdetail;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

/**
 * "Read" check of the protocol dialog: toggles it; submit works only while it is checked.
 */
class ProtocolCheckListener implements View.OnClickListener {

	private final TextView submit;
	private final CheckedTextView readCheck;

	ProtocolCheckListener(ConfirmOrderActivity activity, TextView submit, CheckedTextView readCheck) {
		this.submit = submit;
		this.readCheck = readCheck;
	}

	@Override
	public void onClick(View v) {
		toggle(submit, readCheck);
	}

	static void toggle(TextView submit, CheckedTextView readCheck) {
		readCheck.setChecked(!readCheck.isChecked());
		submit.setEnabled(readCheck.isChecked());
	}
}
