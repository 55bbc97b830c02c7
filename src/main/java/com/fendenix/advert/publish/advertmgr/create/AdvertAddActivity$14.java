package com.fendenix.advert.publish.advertmgr.create;

import com.mz.platform.dialog.OptionDialog;
import com.mz.platform.dialog.ButtonListener;

class AdvertAddActivity$14 implements ButtonListener {
	final AdvertAddActivity activity;
	final OptionDialog dialog;
	final int saveType;
	final boolean navigateOnSuccess;

	AdvertAddActivity$14(AdvertAddActivity advertaddactivity,
			OptionDialog optiondialog, int i, boolean flag) {
		super();
		activity = advertaddactivity;
		dialog = optiondialog;
		saveType = i;
		navigateOnSuccess = flag;
	}

	@Override
	public void onAction() {
		dialog.dismiss();
		// Runs the submit only after the user confirms; the arguments come from showSubmitDialog.
		activity.submit(saveType, navigateOnSuccess);
	}

}
