/*
 * Shows a pull-to-refresh report from the fans report endpoint for the current customer, loaded by
 * CheckstandLookFansAdapter with the customer id as the only parameter; the intent can switch only
 * the title.
 */
package com.fendenix.advert.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.fendenix.advert.R;
import com.fendenix.advert.user.adpater.CheckstandLookFansAdapter;
import com.fendenix.base.BaseActivity;
import com.fendenix.contract.SystemBase;
import com.fendenix.pullToRefresh.PullToRefreshListView;
import com.fendenix.utils.http.RequestParams;

public class CheckstandLookFansActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Key of an int extra: TYPE_THANKFUL switches the title, while any other value or a missing
	 * key (read as -1) keeps the default title.
	 */
	public static final String TYPE_TITLE_KEY = "typeTitle";
	public static final int TYPE_FANS_MONEY = 1;
	public static final int TYPE_THANKFUL = 2;
	
	private PullToRefreshListView mListView;
    private CheckstandLookFansAdapter mAdapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_pull2refresh_include_head);
		initData();
		initView();
	}
	
	private void initData() {
	}
	
	private void initView() {
		TextView title = (TextView) findViewById(R.id.title);
		title.setText(R.string.checkstandlookfansactivity_title_string);
		Intent intent = getIntent();
		if(intent != null && intent.getIntExtra(TYPE_TITLE_KEY, -1) == TYPE_THANKFUL) {
			title.setText(R.string.thankful_retribution_statistics);
		}
		
		findViewById(R.id.title_back).setOnClickListener(this);
		mListView = (PullToRefreshListView) findViewById(R.id.pull_to_refresh);
		RequestParams params = new RequestParams();
		params.put("customerId", SystemBase.customerId);
		// The title type does not change the request, so both titles show the same data.
		mAdapter = new CheckstandLookFansAdapter(this, mListView, "http://service.app.example/api/ad/v2.1/fans/report", params);
		
		mListView.setAdapter(mAdapter);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.title_back:
			finish();
			break;
		}
	}

}
