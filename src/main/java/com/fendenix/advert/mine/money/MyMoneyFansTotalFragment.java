/*
 * Shows totals fetched from FANS_TOTAL, either for all time or for a chosen start-to-end date
 * range, and a list with one row per level. If the logged-in account is not phone-verified, only
 * the empty view is shown and nothing is loaded at start. Otherwise initContent adds text watchers
 * to the two date fields, fills the level list with six zeroed rows and loads the unfiltered
 * totals. The date fields are set through pickers and the clear icon. The query click fills in a
 * missing end of the range and calls loadFans, whose success handler updates the tip text and
 * passes the parsed data to showTotal.
 */
package com.fendenix.advert.mine.money;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.base.BaseFragment;
import com.mz.platform.base.BaseResponseBean;
import com.mz.platform.common.WebViewActivity;
import com.mz.platform.common.webview.WebKeys;
import com.mz.platform.util.DateUtil;
import com.mz.platform.util.MoneyUtils;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.async.RequestManager;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.mz.platform.util.view.ViewUtils;
import com.fendenix.advert.widget.CanInScrollviewListView;
import com.mz.platform.widget.datapicker.DataPickerDialog;
import com.mz.platform.widget.datapicker.OnTimePickedListener;
import com.fendenix.advert.R;
import com.fendenix.advert.api.ApiUrls;
import com.fendenix.advert.api.AppConfig;
import com.fendenix.advert.mine.PermissionManager;
import com.fendenix.advert.mine.silver.ThxLevelAdapter;
import com.fendenix.advert.mine.thx.DirectFansActivity;
import com.fendenix.advert.mine.thx.ThxLeavelBean;
import com.fendenix.advert.mine.thx.ThxTotalBean;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Calendar;

public class MyMoneyFansTotalFragment extends BaseFragment {
	
	/**
	 * Sent as the Type request parameter and passed to ThxLevelAdapter.
	 */
	public static final int MYMONEYFANSTOTALFRAGMENT = 2;
	
	private ThxLevelAdapter fansAdapter;
	
	/**
	 * Number of placeholder level rows that initFansList creates.
	 */
	private final int levelCount = 6;
	
	@ViewInject(R.id.amk)
	ScrollView mSvResult;
	
	@ViewInject(R.id.ami)
	LinearLayout mNoView;
	
	@ViewInject(R.id.amn)
	private TextView mTvDirectNumber;
	
	@ViewInject(R.id.amo)
	TextView mTvStartTime;
	
	@ViewInject(R.id.amp)
	TextView mTvEndTime;
	
	@ViewInject(R.id.amq)
	ImageView mIvClear;
	
	@ViewInject(R.id.ams)
	TextView mTvTips;
	@ViewInject(R.id.an1)
	private TextView mTvCashTotal;
	@ViewInject(R.id.an3)
	private TextView mTvCashLost;
	
	@ViewInject(R.id.amx)
	private TextView mTvSilverTotal;
	@ViewInject(R.id.amz)
	private TextView mTvSilverLost;
	@ViewInject(R.id.amv)
	private CanInScrollviewListView mFansList;
	
	@ViewInject(R.id.amt)
	private TextView mFansSilverListTitle;
	@ViewInject(R.id.amu)
	private TextView mFansMoneyListTitle;
	@ViewInject(R.id.amw)
	private LinearLayout mFansSilverTotalLL;
	@ViewInject(R.id.amy)
	private LinearLayout mFansSilverLoseLL;
	
	private void showTotal(ThxTotalBean result) {
		if (result != null) {
			mNoView.setVisibility(View.GONE);
			mSvResult.setVisibility(View.VISIBLE);
			
			// The direct count is updated only when the response has at least one detail row and
			// both date fields are empty, so a date-filtered query leaves the count from the last
			// unfiltered load.
			if (result.Details.size() > 0&&TextUtils.isEmpty(mTvStartTime.getText())&&TextUtils.isEmpty(mTvEndTime.getText())) {
				mTvDirectNumber.setText(getString(R.string.a71, result.Details.get(0).FansCount));
			}
			
			// The silver values are formatted to 2 decimals like the cash values, but their text
			// views and containers are hidden here and in initContent.
			mTvSilverTotal.setText(MoneyUtils.format(result.EarnByFans, 2, false));
			mTvSilverLost.setText(MoneyUtils.format(result.Miss, 2, false));
			mTvCashTotal.setText(MoneyUtils.format(result.EarnCashByFans, 2, false));
			mTvCashLost.setText(MoneyUtils.format(result.CashMiss, 2, false));
			mTvSilverTotal.setVisibility(View.GONE);
			mTvSilverLost.setVisibility(View.GONE);
			
			// fansAdapter stays null when initContent took the not-verified branch, and the query
			// click can still reach loadFans, so the rows are set only if the adapter exists.
			if (fansAdapter != null) {
				fansAdapter.setData(result.Details);
			}
		}
	}
	
	/**
	 * Sends the range as StartTime/EndTime, with empty strings for no range. Errors 32061 and
	 * 32062 switch to the empty view, and any other error shows the failed view, whose retry calls
	 * this again with the same range.
	 */
	final void loadFans(final String startTime, final String endTime) {
		RequestParams param = new RequestParams();
		param.put("StartTime", startTime);
		param.put("EndTime", endTime);
		param.put("Type", MYMONEYFANSTOTALFRAGMENT);
		String tempUrl = ApiUrls.FANS_TOTAL;
		showProgress(RequestManager.getInstance(getActivity()).getJson(tempUrl, param, new ApiCallback<JSONObject>(getActivity()) {
	
			@Override
			public void onError(int errorCode, String errorMsg) {
				closeProgress();
				final int code = BaseApiHelper.parseErrorCode(errorMsg);
				if (code == 32061 || code == 32062) {
					mNoView.setVisibility(View.VISIBLE);
					mSvResult.setVisibility(View.GONE);
				} else {
					showFaiedView(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							loadFans(startTime, endTime);
						}
					});
				}
			}
	
			@Override
			public void onSuccess(JSONObject response) {
				closeProgress();
				try {
					// The tip text is set before parsing, so it reflects the requested range even
					// if parsing then fails.
					if (TextUtils.isEmpty(endTime) && TextUtils.isEmpty(startTime)) {
						mTvTips.setText(R.string.a72);
					} else {
						mTvTips.setText(String.format(getString(R.string.a73), startTime, endTime));
					}
					
					// The TypeToken keeps the generic type so Gson can build BaseResponseBean with
					// a ThxTotalBean Data field. Any exception is only printed, which leaves the
					// totals shown earlier.
					BaseResponseBean<ThxTotalBean> result = new Gson().fromJson(response.toString(), new TypeToken<BaseResponseBean<ThxTotalBean>>(){}.getType());
					
					if (result != null && result.Data != null) {
						showTotal(result.Data);
					}
					
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}), false);
	}
	
	private TextWatcher timeWatcher = new TextWatcher() {
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {}
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
		
		@Override
		public void afterTextChanged(Editable s) {
			// Shows the clear icon once both dates are filled. It never hides the icon; only the
			// clear click does, and emptying the fields there fires this watcher with both fields
			// empty.
			String startT = mTvStartTime.getText().toString();
			String endT = mTvEndTime.getText().toString();
			if ((!TextUtils.isEmpty(startT) && !TextUtils.isEmpty(endT))) {
				mIvClear.setVisibility(View.VISIBLE);
			}
		}
	};
	
	private void showDatePicker(final boolean isStart) {
		// The calendar is moved back one day to yesterday, and it is passed to the picker together
		// with -90.
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DAY_OF_MONTH, -1);
		DataPickerDialog.showDatePickerInRange(context, calendar, -90, new OnTimePickedListener() {
			
			@Override
			public void onTimePicked(int year, int month, int date, int hour, int minute) {
				// The date is built without zero padding, for example month 3 and day 5 give
				// "<year>-3-5". The dates the query click fills in use yyyy-MM-dd instead.
				String time = year + "-" + (month) + "-" + date;
				if (isStart) {
					String endT = mTvEndTime.getText().toString();
					// A start date is accepted only if there is no end yet or DateUtil.isBefore
					// confirms it comes before the end. Otherwise the ah2 toast is shown and the
					// field is left as it was.
					if (TextUtils.isEmpty(endT) || DateUtil.isBefore(time, endT)) {
						mTvStartTime.setText(time);
					} else {
						ToastUtil.showStringResource(context, R.string.ah2);
					}
				} else {
					String startT = mTvStartTime.getText().toString();
					if (TextUtils.isEmpty(startT) || DateUtil.isBefore(startT, time)) {
						mTvEndTime.setText(time);
					} else {
						ToastUtil.showStringResource(context, R.string.ah2);
					}
				}
			}
		});
	}
	
	@OnClick({R.id.aml, 
			R.id.an4, 
			R.id.amj, 
			R.id.apk, 
			R.id.amo, 
			R.id.amp, 
			R.id.amq, 
			R.id.amr})
	private void onClick(View view) {
		switch (view.getId()) {
			case R.id.amo:
				showDatePicker(true);
				break;
			case R.id.amp:
				showDatePicker(false);
				break;
			case R.id.amq:
				mTvStartTime.setText("");
				mTvEndTime.setText("");
				mIvClear.setVisibility(View.GONE);
				break;
			case R.id.amr:
				String startStr = mTvStartTime.getText().toString();
				String endStr = mTvEndTime.getText().toString();
				Calendar ct = Calendar.getInstance();
				// If only the start is set, the end becomes yesterday. If only the end is set, the
				// start becomes 91 days before today. If both are empty, loadFans("", "") requests
				// the unfiltered totals.
				if (!TextUtils.isEmpty(startStr) && TextUtils.isEmpty(endStr)) {
					ct.add(Calendar.DAY_OF_MONTH, -1);
					endStr = DateUtil.formatTime(ct.getTimeInMillis(), "yyyy-MM-dd");
					mTvEndTime.setText(endStr);
				} else if (TextUtils.isEmpty(startStr) && !TextUtils.isEmpty(endStr)) {
					ct.add(Calendar.DAY_OF_MONTH, -91);
					startStr = DateUtil.formatTime(ct.getTimeInMillis(), "yyyy-MM-dd");
					mTvStartTime.setText(startStr);
				}
				loadFans(startStr, endStr);
				break;
			case R.id.apk:
				Intent intent = new Intent(getActivity(), WebViewActivity.class);
				intent.putExtra(WebViewActivity.WEB_TYPE_KEY, WebKeys.FANS_MONEY_HELP);
				startActivity(intent);
				break;
			case R.id.aml:
				Intent intent1 = new Intent(getActivity(), DirectFansActivity.class);
				startActivity(intent1);
				break;
			case R.id.amj:
			case R.id.an4:
				// loadByKey runs only when PermissionManager.showLackDialog returns false.
				if (!PermissionManager.showLackDialog(context, 3, new int[] {0, R.string.a7t, 0})) {
					BaseApiHelper.loadByKey(getActivity(), BaseApiHelper.emptyText12);
				}
				break;
		}
	}
	
	@Override
	public View getContainerView() {
		View view = View.inflate(getActivity(), R.layout.g1, null);
		// The an4 view is hidden before injection, so its click case, shared with amj, cannot be
		// reached from it while it stays hidden.
		view.findViewById(R.id.an4).setVisibility(View.GONE);
		ViewUtils.inject(MyMoneyFansTotalFragment.this, view);
		return view;
	}
	
	@Override
	public void initData() {
		initContent();
	}
	
	private void initContent() {
		// The text watchers, the level list and the first load are set up only for a
		// phone-verified login.
		if (AppConfig.currentLogin.IsPhoneVerified) {
			mTvStartTime.addTextChangedListener(timeWatcher);
			mTvEndTime.addTextChangedListener(timeWatcher);
			initFansList();
			loadFans("", "");
		} else {
			mNoView.setVisibility(View.VISIBLE);
			mSvResult.setVisibility(View.GONE);
		}
		
		// The silver title and containers are hidden in both branches.
		mFansSilverListTitle.setVisibility(View.GONE);
		mFansSilverTotalLL.setVisibility(View.GONE);
		mFansSilverLoseLL.setVisibility(View.GONE);
	}
	
	private void initFansList() {
		// The six rows, levels 1 to 6 with zero counts and all unlocked, fill the list until
		// showTotal replaces them with the response details.
		ArrayList<ThxLeavelBean> list = new ArrayList<ThxLeavelBean>();
		for (int i = 0; i < levelCount; i++) {
			ThxLeavelBean bean = new ThxLeavelBean();
			bean.LevelAt = i + 1;
			bean.EarnByFans = 0;
			bean.FansCount = 0;
			bean.IsUnLocked = true;
			bean.VerifyCount = 0;
			list.add(bean);
		}
		mFansList.setExpanded(true);
		fansAdapter = new ThxLevelAdapter(getActivity(), list, MYMONEYFANSTOTALFRAGMENT);
		mFansList.setAdapter(fansAdapter);
	}
}
