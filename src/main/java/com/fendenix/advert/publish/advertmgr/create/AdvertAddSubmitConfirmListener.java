/*
 * Confirm button of the dialog from showSubmitDialog. It dismisses the dialog and calls submit
 * with the saveType and navigation flag captured when the dialog was built.
 */
package com.fendenix.advert.publish.advertmgr.create;

import com.mz.platform.dialog.OptionDialog;
import com.mz.platform.dialog.ButtonListener;

class AdvertAddSubmitConfirmListener implements ButtonListener {
	final AdvertAddActivity activity;
	final OptionDialog dialog;
	final int saveType;
	final boolean navigateOnSuccess;

	AdvertAddSubmitConfirmListener(AdvertAddActivity activity,
			OptionDialog dialog, int saveType, boolean navigateOnSuccess) {
		super();
		this.activity = activity;
		this.dialog = dialog;
		this.saveType = saveType;
		this.navigateOnSuccess = navigateOnSuccess;
	}

	@Override
	public void onAction() {
		dialog.dismiss();
		// submit posts whatever submitBean holds at this moment, as prepared by handleNext or
		// handleSubmit before the dialog opened.
		activity.submit(saveType, navigateOnSuccess);
	}

}
