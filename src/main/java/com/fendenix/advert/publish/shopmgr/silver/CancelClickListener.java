package com.fendenix.advert.publish.shopmgr.silver;

import android.app.Activity;

import com.mz.platform.dialog.ButtonListener;
import com.mz.platform.dialog.OptionDialog;

/**
 * Cancel button of an exchange dialog: closes it and sends nothing.
 */
class CancelClickListener implements ButtonListener {
	final Activity activity;
	final OptionDialog dialog;

	CancelClickListener(Activity activity, OptionDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onAction() {
		dialog.dismiss();
	}
}
