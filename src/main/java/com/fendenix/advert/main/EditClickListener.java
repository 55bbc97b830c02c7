package com.fendenix.advert.main;

import android.content.Intent;
import android.view.View;

import com.fendenix.advert.publish.createmerchants.EditEnterpriseStepOneActivity;

/**
 * "Edit" on the review-failed page: resubmit the enterprise data.
 */
class EditClickListener implements View.OnClickListener
{
	final EnterpriseFragment fragment;

	EditClickListener(EnterpriseFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v)
	{
		fragment.startActivity(new Intent(fragment.getActivity(), EditEnterpriseStepOneActivity.class));
	}
}
