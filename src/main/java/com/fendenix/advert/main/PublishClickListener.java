package com.fendenix.advert.main;

import android.content.Intent;
import android.view.View;

import com.fendenix.advert.publish.advertmanagepublish.SilverAdvertPublishAndManageHomeActivity;

/**
 * "Publish now" while the enterprise is under review: silver adverts can be prepared meanwhile.
 */
class PublishClickListener implements View.OnClickListener
{
	final EnterpriseFragment fragment;

	PublishClickListener(EnterpriseFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v)
	{
		fragment.startActivity(new Intent(fragment.getActivity(), SilverAdvertPublishAndManageHomeActivity.class));
	}
}
