/*
 * Shows the gold entries for one time period. The time and the signed total come from the intent
 * and are shown in a header. The same time, with the current enterprise, is sent to the integral
 * details service, and its rows fill the pull-to-refresh list. initData must run before initView,
 * which reads the fields it sets.
 */
package com.fendenix.advert.enterprise.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.fendenix.advert.R;
import com.fendenix.advert.enterprise.adapter.GoldDetailShowListAdapter;
import com.fendenix.base.BaseActivity;
import com.fendenix.contract.SystemBase;
import com.fendenix.pullToRefresh.PullToRefreshListView;
import com.fendenix.utils.NumberUtil;
import com.fendenix.utils.http.RequestParams;

public class GoldDetailShowActivity extends BaseActivity implements
		View.OnClickListener {

	public static final String QUERY_TIME = "query_time";
	public static final String GOLD_NUM = "gold_num";

	private TextView mTimeTextView;

	private TextView mCostNumTextView;

	private PullToRefreshListView mGoldDetailListView;

	private String mQueryTime;

	private double mGoldNum = 0;

	private GoldDetailShowListAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gold_detail_show_activity);

		initData();
		initView();
	}

	private void initData() {
		mQueryTime = getIntent().getStringExtra(QUERY_TIME);
		// A missing extra gives 0, which is shown without a sign.
		mGoldNum = getIntent().getDoubleExtra(GOLD_NUM, 0);
	}

	private void initView() {
		findViewById(R.id.title_back).setOnClickListener(this);
		((TextView) findViewById(R.id.title)).setText("金币明细");

		mTimeTextView = (TextView) findViewById(R.id.gold_detail_show_date_tv_gdsa);
		mCostNumTextView = (TextView) findViewById(R.id.gold_detail_show_cost_num_tv_gdsa);
		mGoldDetailListView = (PullToRefreshListView) findViewById(R.id.gold_cost_detail_show_lv_gdsa);

		mTimeTextView.setText(mQueryTime);
		// Only positive totals get an added "+": 12.5 becomes "+" followed by its two-decimal
		// text, while 0 or -3 are formatted as they are.
		if (mGoldNum > 0) {
			mCostNumTextView.setText("+"
					+ NumberUtil.doubleToString(mGoldNum, 2));
		} else {
			mCostNumTextView.setText(NumberUtil.doubleToString(mGoldNum, 2));
		}

		RequestParams params = new RequestParams();
		params.put("enterpriseId", SystemBase.enterpriseId);
		// The same time string shown in the header selects which detail rows are loaded.
		params.put("time", mQueryTime);

		mAdapter = new GoldDetailShowListAdapter(GoldDetailShowActivity.this,
				mGoldDetailListView,
				"http://service.example/api/adv22enterpriseIntegral-details",
				params);
		mGoldDetailListView.setAdapter(mAdapter);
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
