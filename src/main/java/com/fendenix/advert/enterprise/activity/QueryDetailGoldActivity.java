/*
 * Lets an enterprise list its gold-coin records over a date range. initTimePeriod seeds the range
 * with the last 30 days. setListAdapter creates the paged list adapter on its first call and
 * afterwards only swaps its request parameters. Dates are chosen in a full-screen popup
 * DatePicker. startCalendar and endCalendar keep the picker positions between openings, while
 * startTimeStr and endTimeStr hold the "yyyy-MM-dd" strings sent with each request. The search
 * button is disabled while a query runs and is re-enabled through dataFromNet.
 */
package com.fendenix.advert.enterprise.activity;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.fendenix.advert.R;
import com.fendenix.advert.enterprise.adapter.MerthantGoldQueryListAdapter;
import com.fendenix.base.BaseActivity;
import com.fendenix.contract.SystemBase;
import com.fendenix.pullToRefresh.PullToRefreshListView;
import com.fendenix.utils.TimeUtil;
import com.mz.platform.util.ToastUtil;
import com.fendenix.utils.http.RequestParams;

import java.util.Calendar;

public class QueryDetailGoldActivity extends BaseActivity implements View.OnClickListener {
	private LinearLayout mLlParent;
	private PullToRefreshListView mDetailInfoListView;
	private TextView mQueryBeginTimeTextView;
	private TextView mQueryEndTimeTextView;
	private Button mSearchBtn;
	private MerthantGoldQueryListAdapter mAdapter;

	private String defaultStartTime;
	private String defaultEndTime;
	/**
	 * Compared as plain strings; zero-padded "yyyy-MM-dd" makes string order match date order.
	 */
	private String startTimeStr = "";
	private String endTimeStr = "";
	/**
	 * Updated live by the picker's onDateChanged even when the popup is cancelled. The picker then
	 * reopens at the last scrolled date while the shown text keeps the old value.
	 */
	private Calendar startCalendar = Calendar.getInstance();
	private Calendar endCalendar = Calendar.getInstance();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gold_detail_query_activity);
		initData();
		initView();
	}

	private void initData() {
	}
	/**
	 * Re-enables the search button that setListAdapter disables; nothing in this class calls it.
	 */
	public void dataFromNet(){
		mSearchBtn.setClickable(true);
	}
	private void initView() {
		findViewById(R.id.title_back).setOnClickListener(this);
		((TextView) findViewById(R.id.title)).setText("金币明细查询");
		mLlParent = (LinearLayout) findViewById(R.id.gold_detail_query_activity_ll_gdqa);
		mDetailInfoListView = (PullToRefreshListView) findViewById(R.id.gold_cost_detail_lv_gdqa);
		mQueryBeginTimeTextView = (TextView) findViewById(R.id.start_time);
		mQueryEndTimeTextView = (TextView) findViewById(R.id.end_time);
		mSearchBtn = (Button) findViewById(R.id.sliver_detail_search);
		mQueryBeginTimeTextView.setOnClickListener(this);
		mQueryEndTimeTextView.setOnClickListener(this);
		mSearchBtn.setOnClickListener(this);
		// Must run before setListAdapter so the first request already carries the default dates.
		initTimePeriod();
		setListAdapter();
	}

	private void setListAdapter() {
		// Disabled for every request, the first load included.
		mSearchBtn.setClickable(false);
		RequestParams params = new RequestParams();
		params.put("enterpriseId", SystemBase.enterpriseId);
		params.put("startTime", startTimeStr);
		params.put("endTime", endTimeStr);
		// The adapter is built only once; later searches reuse it with new parameters.
		if (mAdapter == null) {
			mAdapter = new MerthantGoldQueryListAdapter(this, mDetailInfoListView, "http://backend.example/api/adv22enterpriseIntegral-list", params);
			mDetailInfoListView.setAdapter(mAdapter);
		} else {
			mAdapter.setRequestParam(params);
		}
	}

	/*
	 * 初始化开始结束日期
	 */
	public void initTimePeriod() {

		Calendar c_end = Calendar.getInstance();

		defaultEndTime = TimeUtil.formatDate(c_end.getTimeInMillis(),
				"yyyy-MM-dd");

		// set(year, month, day) changes only the date fields, so the time of day from getInstance
		// is kept.
		endCalendar.set(c_end.get(Calendar.YEAR), c_end.get(Calendar.MONTH),
				c_end.get(Calendar.DAY_OF_MONTH));

		endTimeStr = defaultEndTime;
		mQueryEndTimeTextView.setText(defaultEndTime + "");
		Calendar c_start = Calendar.getInstance();

		// Calendar.add rolls across month and year boundaries. For example, going back 30 days
		// from the 10th of a month lands in the previous month.
		c_start.add(Calendar.DAY_OF_MONTH, -30);

		defaultStartTime = TimeUtil.formatDate(c_start.getTimeInMillis(),
				"yyyy-MM-dd");
		startCalendar.set(c_start.get(Calendar.YEAR),
				c_start.get(Calendar.MONTH), c_start.get(Calendar.DAY_OF_MONTH));

		startTimeStr = defaultStartTime;
		mQueryBeginTimeTextView.setText(defaultStartTime + "");

	}

	/*
	 * 显示日期选择弹窗
	 */
	@SuppressWarnings("deprecation")
	public void showTimeDiloag(String title, final int location) {
		final PopupWindow dialog = new PopupWindow(this);
		Calendar myCalendar = Calendar.getInstance();

		View myLayout = getLayoutInflater().inflate(
				R.layout.condition_time_chooser, null);
		TextView txtTopHint = ((TextView) myLayout
				.findViewById(R.id.condition_start_txt));
		txtTopHint.setText(title);
		final DatePicker start = (DatePicker) myLayout
				.findViewById(R.id.condition_time);
		// Current time, passed to TimeUtil.compareDate as the limit for the picked date.
		final Calendar calendar = Calendar.getInstance();

		// location 0 edits the start date and 1 the end date; any other value leaves the picker at
		// its default with no listener.
		if (location == 0) {
			start.init(startCalendar.get(Calendar.YEAR),
					startCalendar.get(Calendar.MONTH),
					startCalendar.get(Calendar.DAY_OF_MONTH),
					new DatePicker.OnDateChangedListener() {

						@Override
						public void onDateChanged(DatePicker view, int year,
								int monthOfYear, int dayOfMonth) {
							startCalendar.set(year, monthOfYear, dayOfMonth);
						}
					});

		}

		if (location == 1) {

			start.init(endCalendar.get(Calendar.YEAR),
					endCalendar.get(Calendar.MONTH),
					endCalendar.get(Calendar.DAY_OF_MONTH),
					new DatePicker.OnDateChangedListener() {

						@Override
						public void onDateChanged(DatePicker view, int year,
								int monthOfYear, int dayOfMonth) {
							endCalendar.set(year, monthOfYear, dayOfMonth);
						}
					});
		}

		myLayout.findViewById(R.id.input_time_submit).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						String choce_time = "";
						// clearFocus commits a value typed into the picker before it is read.
						start.clearFocus();
						choce_time = start.getYear() + "-";

						// getMonth is zero-based, so a picked month value of 2 becomes "03"; days
						// below 10 are padded the same way, e.g. 7 becomes "07".
						if ((start.getMonth() + 1) < 10) {
							choce_time += "0" + (start.getMonth() + 1);
						} else {
							choce_time += (start.getMonth() + 1);
						}
						choce_time += "-";
						if (start.getDayOfMonth() < 10) {
							choce_time += "0" + start.getDayOfMonth();
						} else {
							choce_time += start.getDayOfMonth();
						}

						switch (location) {
						case 0:// 开始时间选择弹窗
							// 判断不能选择大于今天的日期
							if (!TimeUtil.compareDate(start, calendar)) {
								ToastUtil.showToast(
										QueryDetailGoldActivity.this,
										R.string.max_date_is_today,
										Toast.LENGTH_SHORT);

								return;
							} else {
								startTimeStr = choce_time;
								mQueryBeginTimeTextView.setText(startTimeStr);
							}

							break;
						case 1:// 结束时间选择弹窗
							// 判断不能选择大于今天的日期
							if (!TimeUtil.compareDate(start, calendar)) {
								ToastUtil.showToast(
										QueryDetailGoldActivity.this,
										R.string.max_date_is_today,
										Toast.LENGTH_SHORT);

								return;
							} else {
								// 结束日期早于开始日期时不更新
								if (null != startTimeStr && choce_time.compareTo(startTimeStr) >= 0) {
									endTimeStr = choce_time;
									mQueryEndTimeTextView.setText(endTimeStr);
								}
							}

							break;
						}
						dialog.dismiss();
					}
				});

		myLayout.findViewById(R.id.input_time_cancel).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						dialog.dismiss();

					}
				});
		dialog.setContentView(myLayout);

		dialog.setWidth(LayoutParams.FILL_PARENT);
		dialog.setHeight(LayoutParams.FILL_PARENT);
		dialog.setFocusable(true);
		// A background drawable is set so the focusable popup can be closed by outside touches and
		// the back key on platform versions that need one.
		dialog.setBackgroundDrawable(new BitmapDrawable());
		dialog.showAtLocation(mLlParent, Gravity.CENTER, 0, 0);
	}

	public boolean checkSearch() {
		boolean isTrue = false;
		if (startTimeStr != null && endTimeStr != null) {
			// Plain string comparison of the padded dates; equal start and end pass.
			if (endTimeStr.compareTo(startTimeStr) < 0) {
				ToastUtil.showToast(QueryDetailGoldActivity.this,
						R.string.endtime_lessthan_starttime, Toast.LENGTH_SHORT);
				isTrue = false;
			} else {
				isTrue = true;
			}
		}
		return isTrue;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back:
			finish();
			break;
		case R.id.start_time:
			showTimeDiloag(getString(R.string.search_start_time), 0);
			break;
		case R.id.end_time:
			showTimeDiloag(getString(R.string.search_end_time), 1);
			break;
		case R.id.sliver_detail_search:
			// An invalid range shows a toast and sends no request, so the button stays clickable.
			if (checkSearch()) {
				setListAdapter();
				
			}
			break;
		}
	}
}
