package com.fendenix.advert.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.fendenix.advert.R;
import com.fendenix.advert.user.adpater.AdvertUserMyExchangeAdapter;
import com.fendenix.base.BaseActivity;
import com.fendenix.contract.ServerAddress;
import com.fendenix.contract.SystemBase;
import com.fendenix.pullToRefresh.PullToRefreshListView;
import com.fendenix.utils.http.RequestParams;

/**
 * 我的兑换：用户已兑换的商品，分页加载；点一行看兑换详情。
 */
public class AdvertUserMyExchangeActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * The request code the adapter opens the exchange details with.
	 */
	private static final int DETAILS_REQUEST_CODE = 1002;

	private PullToRefreshListView mListView;
	private AdvertUserMyExchangeAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_pull2refresh_include_head);
		initView();
	}

	private void initView() {
		((TextView) findViewById(R.id.title)).setText(R.string.my_exchange_order);
		findViewById(R.id.title_back).setOnClickListener(this);
		mListView = (PullToRefreshListView) findViewById(R.id.pull_to_refresh);
		RequestParams params = new RequestParams();
		params.put("customerId", SystemBase.customerId);
		mAdapter = new AdvertUserMyExchangeAdapter(this, mListView, ServerAddress.ADVERTISMENT_GETMYEXCHANGERECORD, params);
		mListView.setAdapter(mAdapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back:
			finish();
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// An exchange cancelled in the details changes its row, so the list is loaded again.
		if (requestCode == DETAILS_REQUEST_CODE) {
			if (resultCode == RESULT_OK) {
				mAdapter.doRefreshRequest();
			}
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
}
