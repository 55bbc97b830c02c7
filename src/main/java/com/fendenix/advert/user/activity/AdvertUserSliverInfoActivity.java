/*
 * Lets the customer pick a date range and lists ad-watching silver statistics for it. initView
 * wires the buttons and calls initTimePeriod, which sets a default range from 30 days ago to today
 * and builds the first list through setListView. The date popup moves startCalendar or endCalendar
 * as the picker changes. On submit it writes yyyy-MM-dd text into startTimeStr or endTimeStr, and
 * checkSearch compares those strings and rebuilds the list from page 0. The calendars set where
 * the picker opens, while the strings are what gets searched.
 */
package com.fendenix.advert.user.activity;

import android.annotation.SuppressLint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.fendenix.advert.R;
import com.fendenix.advert.user.adpater.AdvertUserSliverInfoAdapter;
import com.fendenix.base.BaseActivity;
import com.fendenix.contract.SystemBase;
import com.fendenix.pullToRefresh.PullToRefreshListView;
import com.fendenix.utils.TimeUtil;
import com.mz.platform.util.ToastUtil;
import com.fendenix.utils.http.RequestParams;

import java.util.Calendar;

public class AdvertUserSliverInfoActivity extends BaseActivity implements View.OnClickListener{
	private LinearLayout mLlParent;
	private TextView mTvStartTime;// 开始时间
	private TextView mTvEndTime;// 结束时间
	private Button mBtSearch;// 搜索
	/** 看广告银币统计列表 */
	private PullToRefreshListView mLlSliverList;

	private AdvertUserSliverInfoAdapter mAdapter;

	/**
	 * Sent with each request; checkSearch resets it to 0 before a new search.
	 */
	private int pageIndex = 0;// 页下标
	private int pageSize = 20;// 页面大小

	private String startTimeStr = "";
	private String endTimeStr = "";
	/**
	 * Defaults kept as yyyy-MM-dd text; the Str fields start from them and then follow the popup.
	 */
	private String defaultStartTime;
	private String defaultEndTime;
	
	/**
	 * Keep the picker position between popups; they are set only through year, month and day, so
	 * the time of day stays as it was at creation.
	 */
	private Calendar startCalendar = Calendar.getInstance();
	private Calendar endCalendar = Calendar.getInstance();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.advert_user_advert_sliver_detail);
		initView();
	}

	public void initView() {
		mLlParent = (LinearLayout) findViewById(R.id.advert_user_sliver_summary);
		findViewById(R.id.title_back).setOnClickListener(this);
		((TextView) findViewById(R.id.title)).setText(R.string.advert_sliver_title);

		mTvStartTime = (TextView) findViewById(R.id.start_time);
		mTvEndTime = (TextView) findViewById(R.id.end_time);
		mBtSearch = (Button) findViewById(R.id.sliver_detail_search);
		mLlSliverList = (PullToRefreshListView) findViewById(R.id.advert_user_sliver_list);
		
		mTvStartTime.setOnClickListener(this);
		mTvEndTime.setOnClickListener(this);
		mBtSearch.setOnClickListener(this);
		
		initTimePeriod();
	}

	/**
	 * Each call creates a new adapter bound to the list, the URL and these params and sets it on
	 * the list, replacing the previous adapter rather than changing its query.
	 */
	public void setListView(String startTime, String endTime, int pageIndex, int pageSize) {
		RequestParams params = new RequestParams();
		params.put("customerId", SystemBase.customerId);
		params.put("startTime", startTime);
		params.put("endTime", endTime);
		params.put("pageIndex", pageIndex);
		params.put("pageSize", pageSize);
		mAdapter = new AdvertUserSliverInfoAdapter(this, mLlSliverList,
				"http://service.example/Services/CustomerService/V2/SeeAdvertisingStatistics", params);
		// The adapter's list data is cleared before it is attached, so it starts empty.
		mAdapter.getListData().clear();
		mLlSliverList.setAdapter(mAdapter);
	}

	/**
	 * 初始化搜索起始时间
	 */
	public void initTimePeriod() {
		// The end defaults to today; endCalendar gets only the year, month and day, so the end
		// picker opens on today.
		Calendar calendar_end = Calendar.getInstance();
		defaultEndTime = TimeUtil.formatDate(calendar_end.getTimeInMillis(), "yyyy-MM-dd");
		endCalendar.set(calendar_end.get(Calendar.YEAR), calendar_end.get(Calendar.MONTH), calendar_end.get(Calendar.DAY_OF_MONTH));
		endTimeStr = defaultEndTime;
		mTvEndTime.setText(defaultEndTime + "");

		Calendar calendar_start = Calendar.getInstance();
		// Adding -30 to DATE rolls across month and year boundaries, so the start is 30 calendar
		// days back.
		calendar_start.add(Calendar.DATE, -30);
		defaultStartTime = TimeUtil.formatDate(calendar_start.getTimeInMillis(), "yyyy-MM-dd");
		startCalendar.set(calendar_start.get(Calendar.YEAR), calendar_start.get(Calendar.MONTH), calendar_start.get(Calendar.DAY_OF_MONTH));
		startTimeStr = defaultStartTime;
		mTvStartTime.setText(defaultStartTime + "");
		// Runs the first query; onCreate makes no other load call.
		setListView(defaultStartTime, defaultEndTime, pageIndex, pageSize);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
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
			checkSearch();
			break;

		default:
			break;
		}
	}

	/** 开始搜索前检查 */
	public void checkSearch() {
		// Plain string comparison works because both dates are zero-padded yyyy-MM-dd, so text
		// order matches date order; equal dates pass as a one-day range.
		if (startTimeStr != null && endTimeStr != null) {
			if (endTimeStr.compareTo(startTimeStr) < 0) {
				ToastUtil.showToast(this, R.string.endtime_lessthan_starttime, Toast.LENGTH_SHORT);
				return;
			} else {
				pageIndex = 0;
				setListView(startTimeStr, endTimeStr, pageIndex, pageSize);
			}
		}
	}
	
	/** 条件选择时间diloag */
	@SuppressLint("InflateParams")
	public void showTimeDiloag(final String title, final int location) {
		final PopupWindow dialog = new PopupWindow(this);
		Calendar.getInstance();
		View view = getLayoutInflater().inflate(R.layout.condition_time_chooser, null);
		((TextView) view.findViewById(R.id.condition_start_txt)).setText(title);
		// location 0 edits the start date and 1 the end date; any other value leaves the picker at
		// its layout default.
		final DatePicker start = (DatePicker) view.findViewById(R.id.condition_time);
		// Taken once when the popup opens and used as the comparison point for both the start and
		// end cases.
		final Calendar calendar = Calendar.getInstance();
		if (location == 0) {
			start.init(startCalendar.get(Calendar.YEAR), startCalendar.get(Calendar.MONTH), startCalendar.get(Calendar.DAY_OF_MONTH),
					new DatePicker.OnDateChangedListener() {
						@Override
						public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
							// The calendar follows the picker while it changes, even if the popup
							// is later cancelled, so the next popup reopens on that date.
							startCalendar.set(year, monthOfYear, dayOfMonth);
						}
					});
			
		} else if (location == 1) {
			start.init(endCalendar.get(Calendar.YEAR), endCalendar.get(Calendar.MONTH), endCalendar.get(Calendar.DAY_OF_MONTH), new DatePicker.OnDateChangedListener() {
				@Override
				public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
					endCalendar.set(year, monthOfYear, dayOfMonth);
				}
			});
		}
		view.findViewById(R.id.input_time_submit).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						start.clearFocus();
						// Builds yyyy-MM-dd from the picker, adding one to the zero-based month
						// and zero-padding both parts; month index 2 and day 5 give "-03-05".
						String choce_time = start.getYear() + "-";
						if ((start.getMonth() + 1) < 10)
							choce_time += "0" + (start.getMonth() + 1);
						else
							choce_time += (start.getMonth() + 1) + "";
						choce_time += "-";
						if (start.getDayOfMonth() < 10)
							choce_time += "0" + start.getDayOfMonth();
						else
							choce_time += start.getDayOfMonth() + "";

						switch (location) {
						case 0:
							// When TimeUtil.compareDate returns false, a toast is shown and the
							// return leaves the popup open.
							boolean before = TimeUtil.compareDate(start, calendar);
							if (before) {
								startTimeStr = choce_time;
								mTvStartTime.setText(startTimeStr);
							} else {
								ToastUtil.showToast(AdvertUserSliverInfoActivity.this, R.string.max_date_is_today, Toast.LENGTH_SHORT);
								return;
							}
							break;

						case 1:
							boolean before2 = TimeUtil.compareDate(start, calendar);
							if (before2) {
								// An end date earlier than the start string is dropped without a
								// message; the popup still closes and the old end date stays.
								if (startTimeStr != null) {
									// 结束时间不早于起始时间，允许
									if (choce_time.compareTo(startTimeStr) >= 0) {
										endTimeStr = choce_time;
										mTvEndTime.setText(endTimeStr);
									}
								}
							} else {
								ToastUtil.showToast(AdvertUserSliverInfoActivity.this, R.string.max_date_is_today, Toast.LENGTH_SHORT);
								return;
							}
							break;
						default:
							break;
						}
						dialog.dismiss();
					}
				});
		view.findViewById(R.id.input_time_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.setContentView(view);
		dialog.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
		dialog.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
		dialog.setFocusable(true);
		// The popup fills the screen, is focusable, and is shown centred over mLlParent.
		dialog.setBackgroundDrawable(new BitmapDrawable());
		dialog.showAtLocation(mLlParent, Gravity.CENTER, 0, 0);
	}
	
	/** 前一个时间不晚于后一个时间则返回true */
	public boolean compareDate(Calendar start, Calendar finish) {
		// Calendar.compareTo orders by time in milliseconds, so equal instants return true; time
		// of day is compared as well as the date.
		int result = start.compareTo(finish);
		if (result > 0)
			return false;
		return true;
	}
}
