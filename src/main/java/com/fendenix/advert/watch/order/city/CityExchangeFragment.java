/*
 * Shows a pull-to-refresh list of city exchange orders filtered by one status value.
 * getContainerView inflates the layout and injects mListView, then initData builds an adapter that
 * loads the order list with that status sent as SearchType. The list reloads when a started
 * activity returns RESULT_OK or when refreshMyAdapter is called.
 */
package com.fendenix.advert.watch.order.city;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import com.mz.platform.base.BaseFragment;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.view.ViewInject;
import com.mz.platform.util.view.ViewUtils;
import com.mz.platform.widget.pulltorefresh.PullToRefreshSwipeListView;
import com.fendenix.advert.R;
import com.fendenix.advert.api.ApiUrls;

public class CityExchangeFragment extends BaseFragment{

	private View containerView;
	
	@ViewInject(R.id.pull_to_refresh_list)
	private PullToRefreshSwipeListView mListView;
	
	private CityExchangeAdapter adapter;
	private int status;
	
	@Override
	public View getContainerView() {
		containerView=LayoutInflater.from(mContext).inflate(R.layout.layout_post_order_fragment, null);
		ViewUtils.inject(this, containerView);
		return containerView;
	}
	
	@Override
	public void initData() {
		// Does nothing until getContainerView has run, because mListView is only injected from
		// that inflated view.
		if(containerView!=null)
		{
			RequestParams params=new RequestParams();
			// status is read only here, so setArgumentStatus must run before initData; otherwise
			// the request sends the default 0.
			params.put("SearchType", status);
			
			adapter=new CityExchangeAdapter(mContext,mListView,ApiUrls.CITY_EXCHANGE_ORDER_LIST,params);
			mListView.setAdapter(adapter);
			adapter.setEmptyText(R.string.store_no_order);
			adapter.setEmptyImage(R.drawable.merchant_no_consult_list_icon);
			adapter.setEmptyViewStyle(-1);
	    	mListView.setAdapter(adapter);
		}
		
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The adapter is null until initData has built it, so a result that arrives earlier is
		// ignored.
		if (resultCode == Activity.RESULT_OK && adapter != null) {
			adapter.refresh();
		}
	}
	
	public void refreshMyAdapter(){
		if(adapter!=null){
			adapter.refresh();
		}
	}
	
	/**
	 * The Integer is unboxed on assignment, so passing null throws NullPointerException.
	 */
	public void setArgumentStatus(Integer status) {
		this.status=status;
	}
	
}
