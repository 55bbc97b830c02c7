package com.fendenix.advert.main;

import android.view.View;

/**
 * "Apply" on the no-enterprise page: a verified phone is needed before creating one.
 */
class ApplyClickListener implements View.OnClickListener
{
	final EnterpriseFragment fragment;

	ApplyClickListener(EnterpriseFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v)
	{
		fragment.checkVerify();
	}
}
