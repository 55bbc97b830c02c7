/*
 * Pull-to-refresh list of exchange orders filtered by one exchange status, loaded through a
 * SiteExchangeOrderAdapter that is given the list URL and the request parameters.
 */
package com.fendenix.advert.watch.store.mine;

import android.view.View;

import com.fendenix.advert.R;
import com.mz.platform.base.BaseFragment;
import com.fendenix.advert.api.ApiUrls;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.view.ViewInject;
import com.mz.platform.util.view.ViewUtils;
import com.mz.platform.widget.pulltorefresh.PullToRefreshSwipeListView;

public class SiteExchangeOrderFragment extends BaseFragment {

	@ViewInject(R.id.pull_to_refresh_list)
	private PullToRefreshSwipeListView mListView;

	private SiteExchangeOrderAdapter adapter;

	/**
	 * Defaults to 0; setType must run before initData for the filter to apply to the first
	 * request.
	 */
	private int exchangeStatus = 0;

	@Override
	public View getContainerView() {
		View view = View.inflate(getActivity(), R.layout.activity_list, null);
		ViewUtils.inject(this, view);
		return view;
	}

	@Override
	public void initData() {
		sendExchangeOrderListReq();
	}

	/**
	 * Uses the adapter created by sendExchangeOrderListReq during initData; before that call,
	 * adapter is null.
	 */
	public void refresh() {
		adapter.refreshData();
	}

	/**
	 * 获取换点记录列表数据
	 */
	public void sendExchangeOrderListReq() {
		RequestParams params = new RequestParams();
		params.put("ExchangeStatus", exchangeStatus);

		// The first call creates the adapter with the status; later calls only pass it new request
		// parameters and keep the same adapter.
		if (adapter == null) {
			adapter = new SiteExchangeOrderAdapter(getActivity(), mListView, ApiUrls.SITE_EXCHANGE_ORDER_LIST, params,
					exchangeStatus);
		} else {
			adapter.setRequest(ApiUrls.SITE_EXCHANGE_ORDER_LIST, params);
		}
		mListView.setAdapter(adapter);
		adapter.setEmptyText(R.string.site_exchange_no_order);
	}

	public void setType(Integer type) {
		exchangeStatus = type;
	}
}
