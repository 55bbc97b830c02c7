/*
 * First button of the save-success dialog. It turns the screen into throw mode by setting addType
 * to ADD_TYPE_THROW and marking changeForThrow, which later makes jumpAfterSave open the throw
 * list directly instead of returning it as a result.
 */
package com.fendenix.advert.publish.advertmgr.create;

import com.mz.platform.dialog.OptionDialog;
import com.mz.platform.dialog.ButtonListener;

class AdvertAddSendOutListener implements ButtonListener {
	final AdvertAddActivity activity;
	final OptionDialog dialog;

	AdvertAddSendOutListener(AdvertAddActivity activity,
			OptionDialog dialog) {
		super();
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onAction() {
		dialog.dismiss();
		activity.addType = AdvertAddActivity.ADD_TYPE_THROW;
		activity.changeForThrow = true;
		// Step one is shown first so handleShowView runs on it under the new addType. Step two
		// follows, and each switch refreshes titles and buttons for throw mode.
		activity.switchFragment(AdvertAddActivity.FRAGMENT_TYPE_ONE);
		((AdvertStepOneFragment) activity.fragments
				.get(AdvertAddActivity.FRAGMENT_TYPE_ONE)).handleShowView();
		activity.switchFragment(AdvertAddActivity.FRAGMENT_TYPE_TWO);
	}

}
