package com.fendenix.advert.main;

import android.widget.ScrollView;

import com.mz.platform.widget.pulltorefresh.OnRefreshListener;
import com.mz.platform.widget.pulltorefresh.PullToRefreshBase;

/**
 * Pulling UserFragment down reloads USER_MAIN without a progress dialog.
 */
class PullRefreshListener implements OnRefreshListener<ScrollView>
{
	final UserFragment fragment;

	PullRefreshListener(UserFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ScrollView> refreshView)
	{
		fragment.loadUserMain(false);
	}
}
