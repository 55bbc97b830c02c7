package com.fendenix.advert.main;

import android.widget.Button;
import android.widget.CompoundButton;

/**
 * The apply button works only while the merchant agreement is ticked.
 */
class AgreementCheckListener implements CompoundButton.OnCheckedChangeListener
{
	final EnterpriseFragment fragment;
	final Button applyButton;

	AgreementCheckListener(EnterpriseFragment fragment, Button applyButton)
	{
		this.fragment = fragment;
		this.applyButton = applyButton;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		applyButton.setEnabled(isChecked);
	}
}
