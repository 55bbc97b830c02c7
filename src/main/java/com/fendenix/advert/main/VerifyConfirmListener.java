package com.fendenix.advert.main;

import android.content.Intent;

import com.mz.platform.dialog.ButtonListener;
import com.mz.platform.dialog.OptionDialog;
import com.fendenix.advert.mine.PersonalAuthActivity;

/**
 * "Verify now": opens the phone and name verification page.
 */
class VerifyConfirmListener implements ButtonListener
{
	final EnterpriseFragment fragment;
	final OptionDialog dialog;

	VerifyConfirmListener(EnterpriseFragment fragment, OptionDialog dialog)
	{
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public void onAction()
	{
		dialog.dismiss();
		fragment.startActivity(new Intent(fragment.getActivity(), PersonalAuthActivity.class));
	}
}
