/*
 * One tab of the exchange order list. It reads the source, exchange address code and organisation
 * code from its host, which must be an ExchangeOrderHomeActivity because of the cast. It then
 * loads a list of 10 items per page, filtered by searchType. Later calls reuse the adapter and
 * only swap its request.
 */
package com.mz.mall.enterprise.exchangeorder;

import android.view.View;

import com.mz.platform.base.BaseFragment;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.view.ViewInject;
import com.mz.platform.util.view.ViewUtils;
import com.mz.platform.widget.pulltorefresh.PullToRefreshSwipeListView;
import com.fendenix.advert.R;
import com.fendenix.advert.api.ApiConstants;

public class ExchangeOrderFragment extends BaseFragment {
	
	/**
	 * Set through setType. It is sent as SearchType and also handed to the adapter when the
	 * adapter is created.
	 */
	private int searchType = 0; // 联网参数
	private ExchangeOrderListAdapter listAdapter;
	@ViewInject(R.id.pull_to_refresh_list)
	private PullToRefreshSwipeListView mListView;
	
	private int whereFrom = 1;
	
	@Override
	public View getContainerView() {
		View view = View.inflate(getActivity(), R.layout.layout_mail_order_fragment, null);
		ViewUtils.inject(this, view);
		return view;
	}

	@Override
	public void initData() {
		sendOrderListReq();
	}

	public void sendOrderListReq() {
		whereFrom = ((ExchangeOrderHomeActivity)mActivity).whereFrom;
		long exchangeAddressCode = ((ExchangeOrderHomeActivity) mActivity).exchangeAddressCode;
		
		// With an address code of zero or less, no request is made and the list stays as it was.
		if(exchangeAddressCode > 0) {
			RequestParams params = new RequestParams();
			params.put("pageSize", 10);
			params.put("SearchType", searchType);
			params.put("AddrCode", exchangeAddressCode);
	        
	        String urlKey = ApiConstants.EXCHANGE_ORDER_LIST;
	        String urlKey1 = ApiConstants.EXCHANGE_ORDER_LIST;
	        // When the source is 2, the request adds OrgCode and switches to the organisation's
	        // order list endpoint.
	        if(whereFrom == 2) {
	        	params.put("OrgCode", ((ExchangeOrderHomeActivity)mActivity).orgCode);
	        	urlKey1 = ApiConstants.ORG_EXCHANGE_ORDER_LIST;
	        } 
			if (listAdapter == null) {
				listAdapter = new ExchangeOrderListAdapter(getActivity(), mListView, urlKey1, params, searchType);
			} else {
				listAdapter.setRequest(urlKey1, params);
			}
			mListView.setAdapter(listAdapter);
			listAdapter.setEmptyText(R.string.store_no_order);
			listAdapter.setEmptyImage(R.drawable.merchant_no_consult_list_icon);
			listAdapter.setEmptyButton(-1);
		}
	}

	/**
	 * Takes effect on the next sendOrderListReq call. It does not reload the list by itself.
	 */
	public void setType(Integer type) {
		searchType = type;
	}
}
