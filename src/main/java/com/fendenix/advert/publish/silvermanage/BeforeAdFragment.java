/*
 * Shows a pull-to-refresh list of silver adverts requested with QueryType 2, with its own
 * empty-list text. getContainerView inflates the shared list layout and injects mListView, which
 * initData then relies on when it attaches the adapter.
 */
package com.fendenix.advert.publish.silvermanage;

import android.annotation.SuppressLint;
import android.view.View;

import com.mz.platform.base.BaseFragment;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.view.ViewInject;
import com.mz.platform.util.view.ViewUtils;
import com.mz.platform.widget.pulltorefresh.PullToRefreshSwipeListView;
import com.fendenix.advert.R;
import com.fendenix.advert.api.ApiUrls;

public class BeforeAdFragment extends BaseFragment {
	private AdvertListAdapter adapter;
	@ViewInject(R.id.pull_to_refresh_list)
	public PullToRefreshSwipeListView mListView;
	@SuppressLint("InflateParams") 
	@Override
	public View getContainerView() {
		View view = View.inflate(getActivity(),R.layout.activity_list, null);
	    ViewUtils.inject(this, view);
	    return view;
	}
		
	@Override
    public void initData() {
		RequestParams params = new RequestParams();
		// The value 2 here and the last argument given to AdvertListAdapter are passed side by
		// side.
		params.put("QueryType", 2);
		 
		adapter = new AdvertListAdapter(getActivity(), mListView, ApiUrls.SILVER_ADVERT_LIST, params, 2);
		adapter.setEmptyText(com.fendenix.advert.R.string.silver_check_sucess_nodata); 
		mListView.setAdapter(adapter);
	}
	  
}
