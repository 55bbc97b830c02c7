/*
 * Shows one day of silver-coin history: the day and its total come from intent extras, and a
 * pull-to-refresh list is filled by AdvertUserSliverDayDetailAdapter from the customer
 * integral-detail service. The activity only builds the request parameters, the header text and
 * the back button; item clicks do nothing.
 */
package com.fendenix.advert.user.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.fendenix.advert.R;
import com.fendenix.advert.user.adpater.AdvertUserSliverDayDetailAdapter;
import com.fendenix.base.BaseActivity;
import com.fendenix.contract.SystemBase;
import com.fendenix.pullToRefresh.PullToRefreshListView;
import com.fendenix.utils.TimeUtil;
import com.fendenix.utils.http.RequestParams;

/**
 * 银币每天详情界面
 */
public class AdvertUserSilverDayDetailActicity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	private TextView mTvDay;
	private TextView mTvDayIntergal;
	private PullToRefreshListView mListView;
	private AdvertUserSliverDayDetailAdapter mAdapter;
	/**
	 * Placed once in the request parameters and not changed anywhere in this class.
	 */
	private int pageIndex = 0;
	private int pageSize = 20;
	private int dayIntergal;
	private String startTimeStr = "";
	private String endTimeStr = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.advert_user_sliver_day_detail);
		// Missing extras leave the times as empty strings and the total as 0.
		if (getIntent() != null) {
			if (getIntent().hasExtra("startTime")) {
				startTimeStr = getIntent().getStringExtra("startTime");
			}

			if (getIntent().hasExtra("endTime")) {
				endTimeStr = getIntent().getStringExtra("endTime");
			}

			if (getIntent().hasExtra("dayIntergal")) {
				dayIntergal = getIntent().getIntExtra("dayIntergal", 0);
			}
		}
		initView();
	}

	public void initView() {
		
		findViewById(R.id.title_back).setOnClickListener(this);
		((TextView) findViewById(R.id.title))
				.setText(R.string.advert_sliver_title);
		mTvDay = (TextView) findViewById(R.id.day);
		mTvDayIntergal = (TextView) findViewById(R.id.day_intergal);
		mListView = (PullToRefreshListView) findViewById(R.id.advert_user_sliver_list);
		// Shows the formatted date, falling back to the raw start time when formatDate returns
		// null or an empty string.
		if (startTimeStr != null) {
			String time = TimeUtil.formatDate(startTimeStr);
			if (time != null && !time.equals("")) {
				mTvDay.setText(time);
			} else {
				mTvDay.setText(startTimeStr);
			}
		}
		// Concatenation turns the number into text; passing the int to setText directly would be
		// read as a string resource id.
		mTvDayIntergal.setText(dayIntergal + "");

		RequestParams requestParams = new RequestParams();
		requestParams.put("customerId", SystemBase.customerId);
		requestParams.put("startTime", startTimeStr);
		requestParams.put("endTime", endTimeStr);
		requestParams.put("pageIndex", pageIndex);
		requestParams.put("pageSize", pageSize);
		mAdapter = new AdvertUserSliverDayDetailAdapter(
				AdvertUserSilverDayDetailActicity.this, mListView,
				"http://service.example/Services/CustomerService/V2/GetCustomerIntegralDetail",
				requestParams);
		// Empties whatever rows the adapter holds before it is attached to the list.
		mAdapter.getListData().clear();
		mListView.setAdapter(mAdapter);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back:
			finish();
			break;

		default:
			break;
		}
	}

}
