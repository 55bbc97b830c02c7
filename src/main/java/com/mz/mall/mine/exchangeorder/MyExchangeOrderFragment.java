/*
 * Lists the user's exchange orders in a pull-to-refresh swipe list. The list is backed by an
 * ExchangeOrderAdapter that requests ApiConstants.MY_EXCHANGE_ORDER_LIST with the chosen
 * SearchType. setType must be called before initData, because searchType is read only there and
 * otherwise stays 0.
 */
package com.mz.mall.mine.exchangeorder;

import android.view.View;

import com.mz.platform.base.BaseFragment;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.view.ViewInject;
import com.mz.platform.util.view.ViewUtils;
import com.mz.platform.widget.pulltorefresh.PullToRefreshSwipeListView;
import com.fendenix.advert.R;
import com.fendenix.advert.api.ApiConstants;

/**
 *	我的兑换订单列表
 */
public class MyExchangeOrderFragment extends BaseFragment {
	
	@ViewInject(R.id.fragment_my_exchange_order_ptrslv) private PullToRefreshSwipeListView mListView;
	
	private ExchangeOrderAdapter adapter;
	private int searchType;
	
	public ExchangeOrderAdapter getAdapter() {
		return adapter;
	}

	@Override
	public View getContainerView() {
		View view = View.inflate(getActivity(), R.layout.fragment_my_exchange_order, null);
		ViewUtils.inject(this, view);
		return view;
	}

	@Override
	public void initData() {
		RequestParams params = new RequestParams();
		params.put("SearchType", searchType);
		adapter = new ExchangeOrderAdapter(mContext, mListView, 
                                           ApiConstants.MY_EXCHANGE_ORDER_LIST,
				                           params,
                                           searchType);
		adapter.setEmptyText(R.string.store_no_order);
		adapter.setEmptyIcon(R.drawable.merchant_no_consult_list_icon);
		adapter.setEmptyBackgroundColor(android.graphics.Color.WHITE);
		
		mListView.setAdapter(adapter);
	}
	
	/** 更新付款后的界面 */
    public void pay(){
        // adapter is created in initData, so this must not be called before it; here the adapter
        // is only asked to refresh.
        adapter.refresh();
    }
	
	public void setType(Integer type) {
		searchType = type;
	}

}
