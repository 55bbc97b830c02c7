package com.fendenix.advert.publish.advertmgr.create;

import com.mz.platform.dialog.ButtonListener;
import com.mz.platform.dialog.OptionDialog;

class AdvertSelectProductActivity$5 implements ButtonListener {
	AdvertSelectProductActivity$5(AdvertSelectProductActivity activity, OptionDialog dialog)
	{
		this.activity = activity;
		this.dialog = dialog;
	}
	@Override
	public void onAction()
	{
		// Closes the dialog, then opens the VIP screen at position 1.
		this.dialog.dismiss();
		this.activity.openMerchantVip(1);
	}

	final OptionDialog dialog;
	final AdvertSelectProductActivity activity;
}
