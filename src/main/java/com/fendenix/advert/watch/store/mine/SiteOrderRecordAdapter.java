package com.fendenix.advert.watch.store.mine;

import android.content.Context;

import com.mz.platform.util.async.RequestParams;
import com.mz.platform.widget.pulltorefresh.PullToRefreshSwipeListView;

/**
 * All site exchange order records, whatever their status. A tap opens the order's detail; its OK
 * result (SiteOrderRecordActivity.PRODUCT_BUY_REQUEST_CODE) reloads the records.
 */
public class SiteOrderRecordAdapter extends SiteExchangeOrderAdapter {

	public SiteOrderRecordAdapter(Context context, PullToRefreshSwipeListView listView, String url, RequestParams params) {
		super(context, listView, url, params, -1);
	}

	@Override
	int getDetailRequestCode() {
		return SiteOrderRecordActivity.PRODUCT_BUY_REQUEST_CODE;
	}
}
