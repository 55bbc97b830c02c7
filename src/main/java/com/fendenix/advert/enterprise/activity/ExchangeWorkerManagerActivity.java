/*
 * Lists the enterprise's exchange managers and lets the user add new ones. initView builds the
 * request for the current business card and enterprise, attaches the list adapter and turns the
 * title option button into an add button. That button opens ExchangeWorkerAddActivity for a
 * result. onActivityResult reloads the list when that screen, or a request with code 24, comes
 * back RESULT_OK.
 */
package com.fendenix.advert.enterprise.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fendenix.advert.R;
import com.fendenix.advert.enterprise.adapter.ExchangeWorkerManagerListAdapter;
import com.fendenix.base.BaseActivity;
import com.fendenix.contract.SystemBase;
import com.fendenix.pullToRefresh.PullToRefreshListView;
import com.fendenix.utils.http.RequestParams;

/**
 * 兑换管理人员
 */

public class ExchangeWorkerManagerActivity extends BaseActivity implements
		View.OnClickListener {

	public static final String MANAGEMENT_CARDID = "managementCardId";

	private Button mNewWorkerBtn;

	/**
	 * Request code for the add screen, which returns RESULT_OK only when its adapter reports an
	 * added worker, so a reload follows only then.
	 */
	private static final int mRequestCodeAdd = 23;

	public static final int mRequestCode = 24;

	private PullToRefreshListView mWorkerListView;

	private ExchangeWorkerManagerListAdapter mAdapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.exchange_worker_manager_activity);

		initData();
		initView();
	}

	private void initData() {

	}

	private void initView() {
		((TextView) findViewById(R.id.title)).setText(R.string.point_man_manager);
		findViewById(R.id.title_back).setOnClickListener(this);

		mNewWorkerBtn = (Button) findViewById(R.id.title_opt);
		mNewWorkerBtn.setVisibility(View.VISIBLE);
		mNewWorkerBtn.setText(R.string.new_address);
		mNewWorkerBtn.setOnClickListener(this);

		mWorkerListView = (PullToRefreshListView) findViewById(R.id.exchange_worker_manager_list_ewma);

		RequestParams params = new RequestParams();
		params.put("businessCardId", SystemBase.businessId);
		params.put("enterpriseId", SystemBase.enterpriseId);

		mAdapter = new ExchangeWorkerManagerListAdapter(
				ExchangeWorkerManagerActivity.this,
				mWorkerListView,
				"http://service.example/Services/CustomerService/V2/GetExchangeManagement",
				params);

		mAdapter.setButtomAutoRequest(false);// 不自动加载更多
		mWorkerListView.setAdapter(mAdapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back:
			finish();
			break;
		case R.id.title_opt:
			Intent intent = new Intent(
					ExchangeWorkerManagerActivity.this,
					ExchangeWorkerAddActivity.class);
			// Code 23 lets this result be told apart from code 24 in onActivityResult.
			startActivityForResult(intent, mRequestCodeAdd);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Either code with RESULT_OK refreshes the list. A cancelled or unchanged add screen
		// leaves the list as it is, and other codes go to the superclass.
		if (requestCode == mRequestCode && resultCode == RESULT_OK) {
			mAdapter.doRefreshRequest();
		} else if (requestCode == mRequestCodeAdd && resultCode == RESULT_OK) {
			mAdapter.doRefreshRequest();
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
}
