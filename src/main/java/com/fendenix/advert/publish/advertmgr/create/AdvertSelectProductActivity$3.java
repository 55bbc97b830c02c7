package com.fendenix.advert.publish.advertmgr.create;

import com.mz.platform.dialog.ButtonListener;
import com.mz.platform.dialog.OptionDialog;

class AdvertSelectProductActivity$3 implements ButtonListener {
	AdvertSelectProductActivity$3(AdvertSelectProductActivity activity, OptionDialog dialog)
	{
		this.activity = activity;
		this.dialog = dialog;
	}
	@Override
	public void onAction()
	{
		// Closes the dialog, then opens the VIP screen at position 0.
		this.dialog.dismiss();
		this.activity.openMerchantVip(0);
	}

	final OptionDialog dialog;
	final AdvertSelectProductActivity activity;
}
