/*
 * Lists orders of one type. The type and title come from the launching Intent, and the type is
 * sent as a request parameter to the order list service. The list refreshes when a page opened
 * with mRequestCode returns RESULT_OK.
 */
package com.fendenix.advert.watch.order;

import android.content.Intent;
import android.view.View;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.mz.platform.widget.pulltorefresh.PullToRefreshSwipeListView;
import com.fendenix.advert.R;
import com.fendenix.advert.api.ApiUrls;

public class OrderActivity extends BaseActivity {

	/**
	 * OrderListAdapter passes this to startActivityForResult for the pages that it opens.
	 */
	public static final int mRequestCode = 24;
	public static final String TYPE_KEY = "OrderType";
	public static final String TYPE_TITLE = "OrderTitle";
	
	@ViewInject(R.id.a_g)
	private PullToRefreshSwipeListView mListView;
	
	private void initOrderList(){   
		Intent intent =  getIntent();
		// With no Intent the adapter stays null, which is why onActivityResult checks for null.
		if(null == intent){
			return;
		}
		// A missing type falls back to -1, and that value is still sent as the request parameter.
		int type = intent.getIntExtra(TYPE_KEY, -1);
		String title = intent.getStringExtra(TYPE_TITLE);
		setTitle(title);
		
		RequestParams params = new RequestParams();
		params.put(TYPE_KEY, type);
		// Runs from addViewIntoContent after layout e4 is added, so mListView is expected to be
		// injected by then.
		orderAdapter = new OrderListAdapter(this, mListView, ApiUrls.ORDER_LIST, params);
		mListView.setAdapter(orderAdapter);
	}

	private OrderListAdapter orderAdapter;
	@Override
	public void addViewIntoContent() {
		addView(R.layout.e4);
		
		initOrderList();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only results for mRequestCode that report RESULT_OK trigger a reload. Any other result
		// leaves the list unchanged.
		if (OrderActivity.mRequestCode == requestCode && RESULT_OK == resultCode) {
			if (null != orderAdapter) {
				orderAdapter.startRefresh();
			}
		}
	}

	@OnClick({ R.id.apf})
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.apf:
				// Closes this screen and reports RESULT_OK to whoever opened it.
				setResult(RESULT_OK);
				finish();
				break;
		}
	}
}
