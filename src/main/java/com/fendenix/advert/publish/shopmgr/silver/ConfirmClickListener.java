package com.fendenix.advert.publish.shopmgr.silver;

import com.mz.platform.dialog.ButtonListener;
import com.mz.platform.dialog.OptionDialog;
import com.fendenix.advert.widget.EditTextDel;

/**
 * OK of the exchange code dialog: sends the typed code; the dialog stays open until the code is
 * accepted, so a wrong one can be corrected.
 */
class ConfirmClickListener implements ButtonListener {
	final SiteExchangeManageEntryActivity activity;
	final EditTextDel codeInput;
	final OptionDialog dialog;

	ConfirmClickListener(SiteExchangeManageEntryActivity activity, EditTextDel codeInput, OptionDialog dialog) {
		this.activity = activity;
		this.codeInput = codeInput;
		this.dialog = dialog;
	}

	@Override
	public void onAction() {
		activity.submitExchangeCode(codeInput.getText().toString().trim(), dialog);
	}
}
