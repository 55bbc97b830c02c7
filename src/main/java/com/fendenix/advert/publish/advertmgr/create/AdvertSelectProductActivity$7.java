package com.fendenix.advert.publish.advertmgr.create;

import com.mz.platform.dialog.ButtonListener;
import com.mz.platform.dialog.OptionDialog;

class AdvertSelectProductActivity$7 implements ButtonListener {
	AdvertSelectProductActivity$7(AdvertSelectProductActivity activity, OptionDialog dialog)
	{
		this.activity = activity;
		this.dialog = dialog;
	}
	@Override
	public void onAction()
	{
		// Only button for level 3. It just dismisses the dialog.
		this.dialog.dismiss();
	}

	final OptionDialog dialog;
	final AdvertSelectProductActivity activity;
}
