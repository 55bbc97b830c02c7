package com.fendenix.advert.publish.postboard.investment;

import com.mz.platform.dialog.ButtonListener;
import com.mz.platform.dialog.OptionDialog;

/**
 * The negative button of the edit screen's dialogs: the user stays on the form.
 */
class DialogCancelListener implements ButtonListener {

	final PublicizeInvestmentInfoActivity activity;
	private final OptionDialog dialog;

	DialogCancelListener(PublicizeInvestmentInfoActivity activity, OptionDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onAction() {
		dialog.dismiss();
	}
}
