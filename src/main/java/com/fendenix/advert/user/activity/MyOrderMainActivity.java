/*
 * Lists the current customer's orders in a pull-to-refresh list. MyOrderMainListAdapter is given
 * the order-list service address and a customerId parameter, and does the loading itself. When an
 * activity started with request code 24 or 25 returns RESULT_OK, the adapter is asked to reload.
 * Other results go to the base class.
 */
package com.fendenix.advert.user.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.fendenix.advert.R;
import com.fendenix.advert.user.adpater.MyOrderMainListAdapter;
import com.fendenix.base.BaseActivity;
import com.fendenix.contract.SystemBase;
import com.fendenix.pullToRefresh.PullToRefreshListView;
import com.fendenix.utils.http.RequestParams;

public class MyOrderMainActivity extends BaseActivity implements View.OnClickListener {
	private MyOrderMainListAdapter mAdapter;
	private PullToRefreshListView mOrderListView;
	
	/**
	 * These codes are public so other classes can start screens with them. Code 24 matches the
	 * code MyOrderDetailActivity uses for its payment screen.
	 */
	public static final int mRequestCode = 24;
	public static final int mRequestCode2 = 25;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This screen reuses the exchange-points layout and its list view id.
		setContentView(R.layout.exchange_points_manage_activity);
		
		initData();
		initView();
	}
	
	private void initData() {
	}
	
	private void initView() {
		findViewById(R.id.title_back).setOnClickListener(this);
		((TextView)findViewById(R.id.title)).setText("我的订单");
		
		mOrderListView = (PullToRefreshListView)findViewById(R.id.query_exchange_points_list_epma);
		RequestParams params = new RequestParams();
		// The customer id is read from SystemBase once, when the list is built.
		params.put("customerId", SystemBase.customerId);
		
		mAdapter = new MyOrderMainListAdapter(this, mOrderListView, "http://service.example/Services/CustomerService/V2/MyOrders", params);
		mOrderListView.setAdapter(mAdapter);
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.title_back:
			finish();
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == mRequestCode) {
			if (resultCode == Activity.RESULT_OK) {
				// A successful return from either request code reloads the list from the server.
				mAdapter.doRefreshRequest();
			} else {
				super.onActivityResult(requestCode, resultCode, data);
			}
		} else if (requestCode == mRequestCode2) {
			if (resultCode == Activity.RESULT_OK) {
				mAdapter.doRefreshRequest();
			} else {
				super.onActivityResult(requestCode, resultCode, data);
			}
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
}
