/*
 * List screen of exchange order records, backed by a SiteOrderRecordAdapter that is given the
 * record list URL with empty request parameters.
 */
package com.fendenix.advert.watch.store.mine;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.fendenix.advert.R;
import com.mz.platform.base.BaseListActivity;
import com.fendenix.advert.api.ApiUrls;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.mz.platform.widget.pulltorefresh.PullToRefreshSwipeListView;

public class SiteOrderRecordActivity extends BaseListActivity {

	public static final int PRODUCT_BUY_REQUEST_CODE = 101;

	@ViewInject(R.id.pull_to_refresh_list)
	private PullToRefreshSwipeListView mListView;

	private SiteOrderRecordAdapter adapter;

	@Override
	public void init() {
		setTitle(R.string.product_site_exchange_record);
		sendOrderListReq();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Reloads only when a child screen opened with PRODUCT_BUY_REQUEST_CODE returns RESULT_OK.
		if (resultCode == Activity.RESULT_OK && requestCode == PRODUCT_BUY_REQUEST_CODE) {
			sendOrderListReq();
		}
	}

	@OnClick({ R.id.left_view })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_view:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * 获取换点记录列表数据
	 */
	public void sendOrderListReq() {
		RequestParams params = new RequestParams();
		// The adapter is built once and reused; later calls reset its request with a new, empty
		// set of parameters.
		if (adapter == null) {
			adapter = new SiteOrderRecordAdapter(this, mListView, ApiUrls.SITE_ORDER_RECORD_LIST, params);
		} else {
			adapter.setRequest(ApiUrls.SITE_ORDER_RECORD_LIST, params);
		}
		// The adapter is attached again on every call, and the empty-state text, image and
		// background are set each time as well.
		mListView.setAdapter(adapter);
		adapter.setEmptyText(R.string.store_no_order);
		adapter.setEmptyImage(R.drawable.merchant_no_consult_list_icon);
		adapter.setEmptyBackgroundColor(-1);
	}
}
