/*
 * First-button handler for the registration error dialog. It dismisses the dialog, opens
 * RegistLoginEntryActivity with the account under "loginPhone", and finishes the registration
 * screen.
 */
package com.fendenix.advert.account;

import android.content.Intent;

import com.mz.platform.dialog.ButtonListener;
import com.mz.platform.dialog.OptionDialog;

class RegistLoginEntryListener implements ButtonListener
{
	final OptionDialog dialog;
	final RegistLoginCallback callback;

	RegistLoginEntryListener(RegistLoginCallback registLoginCallback, OptionDialog optionDialog)
	{
		callback = registLoginCallback;
		dialog = optionDialog;
	}

	@Override
	public void onAction()
	{
		dialog.dismiss();
		Intent intent = new Intent(callback.activity, RegistLoginEntryActivity.class);
		intent.putExtra("loginPhone", callback.userAccount);
		callback.activity.startActivity(intent);
		// Finishing removes the registration screen, so going back from the login entry screen
		// does not return to it.
		callback.activity.finish();
	}
}
