/*
 * Shows a pull-to-refresh list of ads from the ENTERPRISEGETSILVERADVERTLIST endpoint, leaving
 * fetching and paging to AdvertListAdapter.
 */
package com.fendenix.advert.publish.silvermanage;

import android.view.View;

import com.mz.platform.base.BaseFragment;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.view.ViewInject;
import com.mz.platform.util.view.ViewUtils;
import com.mz.platform.widget.pulltorefresh.PullToRefreshSwipeListView;
import com.fendenix.advert.R;
import com.fendenix.advert.api.ApiUrls;

public class PlayingAdFragment extends BaseFragment {
	@ViewInject(R.id.pull_to_refresh_list)
	public PullToRefreshSwipeListView mListView;

	private AdvertListAdapter adapter;
	@Override
	public View getContainerView() {
		View v = View.inflate(getActivity(), R.layout.activity_list, null);
		ViewUtils.inject(this, v);
		return v;
	}


	@Override
	public void initData() {
		RequestParams requestParams = new RequestParams();
		// QueryType 1 selects which ads the endpoint returns; the adapter is also given 1, and its
		// empty tip shows when nothing comes back.
		requestParams.put("QueryType", 1);
		adapter = new AdvertListAdapter(getActivity(), mListView,
				ApiUrls.ENTERPRISEGETSILVERADVERTLIST,
				requestParams,1);
		adapter.setEmptyTip(R.string.silver_check_sucess_nodata);
		mListView.setAdapter(adapter);

	}

}
