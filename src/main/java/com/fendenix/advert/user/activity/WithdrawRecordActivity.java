package com.fendenix.advert.user.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.fendenix.advert.R;
import com.fendenix.advert.user.adpater.WithdrawRecordListAdapter;
import com.fendenix.base.BaseActivity;
import com.fendenix.contract.ServerAddress;
import com.fendenix.contract.SystemBase;
import com.fendenix.pullToRefresh.PullToRefreshListView;
import com.fendenix.utils.http.RequestParams;

/**
 * 提现记录：当前用户的提现申请，分页加载。
 */
public class WithdrawRecordActivity extends BaseActivity implements View.OnClickListener {

	private PullToRefreshListView mListView;
	private WithdrawRecordListAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_pull2refresh_include_head);
		initView();
	}

	private void initView() {
		((TextView) findViewById(R.id.title)).setText(R.string.k4);
		findViewById(R.id.title_back).setOnClickListener(this);
		mListView = (PullToRefreshListView) findViewById(R.id.pull_to_refresh);
		RequestParams params = new RequestParams();
		params.put("customerId", SystemBase.customerId);
		mAdapter = new WithdrawRecordListAdapter(this, mListView, ServerAddress.WITHDRAW_HISTORY, params);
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
}
