package com.fendenix.advert.publish.advertmgr.create;

import com.mz.platform.dialog.ButtonListener;
import com.mz.platform.dialog.OptionDialog;

class AdvertSelectProductActivity$4 implements ButtonListener {
	AdvertSelectProductActivity$4(AdvertSelectProductActivity activity, OptionDialog dialog)
	{
		this.activity = activity;
		this.dialog = dialog;
	}
	@Override
	public void onAction()
	{
		// Cancel button that only dismisses the dialog.
		this.dialog.dismiss();
	}

	final OptionDialog dialog;
	final AdvertSelectProductActivity activity;
}
