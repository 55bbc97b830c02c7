package com.fendenix.advert.main;

import android.content.Intent;

import com.mz.platform.dialog.ButtonListener;
import com.mz.platform.dialog.OptionDialog;
import com.fendenix.advert.publish.merchantvip.MerchantVipMainActivity;

/**
 * Non-members asked to buy the enterprise privilege: opens the merchant VIP page.
 */
class PrivilegeSureListener implements ButtonListener
{
	final EnterpriseFragment fragment;
	final OptionDialog dialog;

	PrivilegeSureListener(EnterpriseFragment fragment, OptionDialog dialog)
	{
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public void onAction()
	{
		dialog.dismiss();
		fragment.startActivity(new Intent(fragment.getActivity(), MerchantVipMainActivity.class));
	}
}
