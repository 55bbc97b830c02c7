/*
 * Second-button handler for the registration error dialog. It only dismisses the dialog and keeps
 * its callback without using it.
 */
package com.fendenix.advert.account;

import com.mz.platform.dialog.ButtonListener;
import com.mz.platform.dialog.OptionDialog;

class RegistDismissListener implements ButtonListener
{
	final OptionDialog dialog;
	final RegistLoginCallback callback;

	RegistDismissListener(RegistLoginCallback registLoginCallback, OptionDialog optionDialog)
	{
		callback = registLoginCallback;
		dialog = optionDialog;
	}

	@Override
	public void onAction()
	{
		dialog.dismiss();
	}
}
