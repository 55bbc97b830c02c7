package com.fendenix.advert.main;

import com.mz.platform.dialog.ButtonListener;
import com.mz.platform.dialog.OptionDialog;

/**
 * "Verify later": closes the prompt.
 */
class VerifyLaterListener implements ButtonListener
{
	final EnterpriseFragment fragment;
	final OptionDialog dialog;

	VerifyLaterListener(EnterpriseFragment fragment, OptionDialog dialog)
	{
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public void onAction()
	{
		dialog.dismiss();
	}
}
