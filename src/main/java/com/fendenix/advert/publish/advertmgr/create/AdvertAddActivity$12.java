package com.fendenix.advert.publish.advertmgr.create;

import com.mz.platform.dialog.OptionDialog;
import com.mz.platform.dialog.ButtonListener;

class AdvertAddActivity$12 implements ButtonListener {
	final AdvertAddActivity activity;
	final OptionDialog dialog;

	AdvertAddActivity$12(AdvertAddActivity advertaddactivity,
			OptionDialog optiondialog) {
		super();
		activity = advertaddactivity;
		dialog = optiondialog;
	}

	@Override
	public void onAction() {
		dialog.dismiss();
		// Turns this screen into throw mode. changeForThrow makes jumpAfterSave open the throw
		// list instead of returning a result. Step one is shown to apply handleShowView, then step
		// two.
		activity.addType = AdvertAddActivity.ADD_TYPE_THROW;
		activity.changeForThrow = true;
		activity.switchFragment(AdvertAddActivity.FRAGMENT_TYPE_ONE);
		((AdvertStepOneFragment) activity.fragments
				.get(AdvertAddActivity.FRAGMENT_TYPE_ONE)).handleShowView();
		activity.switchFragment(AdvertAddActivity.FRAGMENT_TYPE_TWO);
	}

}
