/*
 * Shows the consumer-bank withdrawal records filtered by month. setInitDataView limits how many
 * months back the month picker can go, counting from the date in "become_cb_time" (or a fixed
 * default), then builds the list adapter with the first SearchMonth. Each condition change stores
 * the chosen month and refreshes the adapter with it.
 */
package com.fendenix.advert.publish.consumerbank;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.mz.platform.util.DateUtil;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.view.OnClick;
import com.fendenix.advert.R;
import com.fendenix.advert.api.ApiUrls;
import com.fendenix.advert.mine.money.AccountCommonListActivity;
import com.fendenix.advert.mine.money.ConditionChangeListener;

import java.util.Calendar;

/** 本地银行提现记录
 */
public class ConsumerWithdrawCashRecordActivity extends AccountCommonListActivity {
	
	protected int startYear;
	protected int startMonth;
	protected String becomeCbTime;

	@Override
	public void setInitDataView() {
		setTitle(R.string.b7u);
		becomeCbTime = getIntent().getStringExtra("become_cb_time");
		
		RequestParams params = new RequestParams();
		params.put("SearchMonth", getParamSearchValue());
		
		// Example: from 2016-6 to 2017-3 gives 12 + 3 - 6 = 9, capped to 5; from 2017-1 to 2017-3
		// gives 2; in the start month it is 0, so it stays 0.
		int maxPreviousMonths = 0;
		Calendar calendar = Calendar.getInstance();
		int currentYear = calendar.get(Calendar.YEAR);
		int currentMonth = calendar.get(Calendar.MONTH) + 1;
		
		if (!TextUtils.isEmpty(becomeCbTime)) {
			// If the reformatted date splits into fewer than two parts, startYear and startMonth
			// keep 0, the month difference becomes very large and is capped to 5.
			String[] split = DateUtil.reformatDate(becomeCbTime, "yyyy-MM-dd").split("-");
			if (split.length > 1) {
				startYear = Integer.parseInt(split[0]);
				startMonth = Integer.parseInt(split[1]);
			}
		} else {
			startYear = 2016;
			startMonth = 6;
		}
		
		if (currentYear >= startYear) {
			int moreNums = 0;
			moreNums = (currentYear - startYear) * 12 + currentMonth;
			moreNums -= startMonth;
			if (moreNums > 0) {
				// Any difference of 6 or more is reduced to 5.
				if (moreNums >= 6) {
					moreNums = 5;
				}
				maxPreviousMonths = moreNums;
			}
		}
		setMaxPreviousMonths(maxPreviousMonths);
		
		setNextPreviousState();
		setConditonChangeListener(new ConditionChangeListener() {
			
			@Override
			public void onConditionChanged(boolean isChanged, String value) {
				searchMonth = value;
				reloadWithdrawRecords();
			}
		});
		
		adapter = new ConsumerWithdrawListAdapter(this, pullToRefreshListView, 
				ApiUrls.CONSUMER_WITHDRAW_CASH_RECORD, params);
		adapter.setEmptyIcon(R.drawable.l6);
		adapter.setEmptyBackgroundColor(Color.WHITE);
		adapter.setEmptyText(R.string.b7v);
		pullToRefreshListView.setAdapter(adapter);
	}

	@OnClick({R.id.apf, R.id.apk})
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.apf:
			finish();//退出
			break;
		default:
			break;
		}
	}
	
	private ConsumerWithdrawListAdapter adapter;
	/**
	 * Month chosen in the picker; it stays null until the first condition change.
	 */
	String searchMonth;
	
	final void reloadWithdrawRecords() {
		RequestParams params = new RequestParams();
		params.put("SearchMonth", searchMonth);
		// The refresh params carry only SearchMonth.
		adapter.refresh(params);
	}
}
