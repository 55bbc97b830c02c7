/*
 * Shows a pull-to-refresh list of merchant postage top-up orders through PostOrderListAdapter,
 * filtered by organization code and, optionally, by status. addViewIntoContent adds the layout,
 * registers a broadcast receiver and builds the adapter from the intent extras. Later,
 * status-change broadcasts, results from child screens and the reload path rebuild the request
 * parameters and reload the adapter. The endpoint depends on MallState.mall, and onDestroy
 * unregisters the receiver.
 */
package com.fendenix.advert.publish.ordermgr.postorder;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.util.IntentUtils;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.mz.platform.widget.pulltorefresh.PullToRefreshSwipeListView;
import com.fendenix.advert.R;
import com.fendenix.advert.api.ApiUrls;
import com.fendenix.advert.publish.ordermgr.exchangeorder.MallType;

/**
 *  商户补邮费的 "订单详情"列表
 *
 */
public class MerchantPostOrderListActivity extends BaseActivity {
	/**
	 * Extra keys and the action string shared by callers that start this screen and by senders of
	 * the status-change broadcast.
	 */
	public static final String TITLE = "title";
	public static final String STATUS = "status";
	public static final String BROADCAST_TIME = "PUBLISH_BROADCAST_TIME";
	public static final String ACTION_CHANGE_STATUS = "PUBLISH_ACTION_CHANGE_STATUS";
	public static final int MERCHANT_APPEAL_REQUEST_CODE = 111; // 再次申述
	
	@ViewInject(R.id.awa)
	private PullToRefreshSwipeListView mListView;
	private PostOrderListAdapter listController;
	
	int title, status;
	private long orgCode;
	private int merchantType;
	/**
	 * Static, so every instance of this screen shares the newest accepted broadcast time, which
	 * starts at 0.
	 */
	static long lastBroadcastTime;
	
	/**
	 * Switches the list to another title and status and reloads it, relying on listController
	 * having been built by initOrderList. A status of 0 or less adds no Status parameter, so the
	 * request is filtered only by OrgCode.
	 */
	final void updateTitleAndStatus(int title, int status) {
		this.title = title;
		this.status = status;
		setTitle(title);
		this.listController.setStatus(status);
		RequestParams params = new RequestParams();
		if(status > 0) {
			params.put("Status", Integer.valueOf(status));
		}
		params.put("OrgCode", Long.valueOf(orgCode));
		this.listController.loadData(params);
	}
	
	//广播管理对象
	private BroadcastReceiver statusReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if(intent.getAction().equals(MerchantPostOrderListActivity.ACTION_CHANGE_STATUS)) {
				// A missing time reads as -1, which never beats the initial 0, so such broadcasts
				// are ignored. For example, time 5 after 0 is accepted, and a second broadcast
				// with time 5 is dropped.
				long broadcastTime = IntentUtils.getLongOrIntExtra(intent, MerchantPostOrderListActivity.BROADCAST_TIME, -1L);
				if(broadcastTime > MerchantPostOrderListActivity.lastBroadcastTime) {//防止订单重复被接收，发出相同的广播
					MerchantPostOrderListActivity.lastBroadcastTime = broadcastTime;
					title = intent.getIntExtra(TITLE, 0);
					status = intent.getIntExtra(STATUS, 0);
					updateTitleAndStatus(title, status);
				}
			}
		}
	};
	
	private void initOrderList() {
		Intent intent = this.getIntent();
		if (null != intent) {
			this.title = intent.getIntExtra(TITLE, -1);
			if (title > 0) {
				setTitle(title);
			}
			
			orgCode = IntentUtils.getLongOrIntExtra(intent, "org_code", -1L);
			merchantType = intent.getIntExtra("tag_merchant_type", 21);
			this.status = intent.getIntExtra(STATUS, -1);
			
			String url = ApiUrls.URL_EXCHANGE_POSTAGE_ORDERS;
			// Any mall value other than MIAO_MALL keeps the exchange endpoint.
			if(MallState.mall == MallType.EXCHANGE_MALL) {
				url = ApiUrls.URL_EXCHANGE_POSTAGE_ORDERS;
			} else if(MallState.mall == MallType.MIAO_MALL) {
				url = ApiUrls.URL_MIAO_POSTAGE_ORDERS;
			}
			RequestParams params = new RequestParams();
			if(status > 0) {
				params.put("Status", Integer.valueOf(status));
			}
			params.put("OrgCode", Long.valueOf(orgCode));
			this.listController = new PostOrderListAdapter(this, this.mListView, url, params, status, merchantType);
			this.listController.setEmptyText(R.string.ab1);
			this.listController.setEmptyIcon(R.drawable.w0);
			this.listController.setDividerHeight(-1);
			this.mListView.setAdapter(this.listController);
		}
	}
	
	private void registerStatusReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(MerchantPostOrderListActivity.ACTION_CHANGE_STATUS);
		this.registerReceiver(statusReceiver, filter);
	}
	
	/**
	 * Refetches with the current status and organization, choosing the endpoint again and passing
	 * it to loadData, whereas updateTitleAndStatus calls loadData without a URL.
	 */
	private void reloadOrderList() {
		String url = ApiUrls.URL_EXCHANGE_POSTAGE_ORDERS;
		if(MallState.mall == MallType.EXCHANGE_MALL) {
			url = ApiUrls.URL_EXCHANGE_POSTAGE_ORDERS;
		} else if(MallState.mall == MallType.MIAO_MALL) {
			url = ApiUrls.URL_MIAO_POSTAGE_ORDERS;
		}
		RequestParams params = new RequestParams();
		if(status > 0) {
			params.put("Status", Integer.valueOf(status));
		}
		params.put("OrgCode", Long.valueOf(orgCode));
		this.listController.loadData(url, params);
	}
	
	@OnClick({R.id.apf})
	private void onClick(View view) {
		switch (view.getId()) {
			case R.id.apf:
				finish();
				break;
		}
	}

	@Override
	public void addViewIntoContent() {
		this.addView(R.layout.ho);
		// Paired with unregisterReceiver in onDestroy, so each instance registers exactly once
		// here.
		registerStatusReceiver();
		initOrderList();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch(requestCode) {
			case MERCHANT_APPEAL_REQUEST_CODE: {
				if(resultCode == Activity.RESULT_OK) {
					// The null check covers the case where no intent was present, so initOrderList
					// built no adapter.
					if(null != this.listController) reloadOrderList();
				}
			}
			break;
			// For request 41, result codes 48, 49, 52 and 53 refresh the current list, while 50,
			// 51, 54 and 55 switch to a fixed title and status pair; other codes do nothing.
			case 41: {
				switch(resultCode) {
					case 48:
					case 49:
					case 52:
					case 53: {
						reloadOrderList();
					}
					break;
					case 50: {
						updateTitleAndStatus(R.string.arq, 403);
					}
					break;
					case 51: {
						updateTitleAndStatus(R.string.ak0, 506);
					}
					break;
					case 54: {
						updateTitleAndStatus(R.string.aro, 301);
					}
					break;
					case 55: {
						updateTitleAndStatus(R.string.arr, 405);
					}
					break;
				}
			}
			break;
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		this.unregisterReceiver(statusReceiver);
	}
}
