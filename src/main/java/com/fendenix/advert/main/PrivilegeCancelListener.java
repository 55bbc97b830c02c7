package com.fendenix.advert.main;

import com.mz.platform.dialog.ButtonListener;
import com.mz.platform.dialog.OptionDialog;

/**
 * Closes the privilege prompt.
 */
class PrivilegeCancelListener implements ButtonListener
{
	final EnterpriseFragment fragment;
	final OptionDialog dialog;

	PrivilegeCancelListener(EnterpriseFragment fragment, OptionDialog dialog)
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
