/*
 * Consumption records for one year, month by month, driven by two extras: the year picks the
 * starting SearchMonth and the qualified flag picks the top-right icon. A ConsumeRecordListAdapter
 * loads CONSUME_RECORD_LIST for that month, and each later condition change refreshes it with the
 * new month value.
 */
package com.fendenix.advert.watch.consumerbank;

import android.view.View;

import com.mz.platform.util.DateUtil;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.view.OnClick;
import com.fendenix.advert.R;
import com.fendenix.advert.api.ApiUrls;
import com.fendenix.advert.mine.money.AccountCommonListActivity;
import com.fendenix.advert.mine.money.ConditionChangeListener;

public class ConsumeRecordActivity extends AccountCommonListActivity {

	ConsumeRecordListAdapter recordAdapter;
	private int qualifiedStatus;

	private int year;

	/**
	 * Pads the month to two digits and fixes day 1: month 3 gives year + "-03-01", month 12 gives
	 * year + "-12-01".
	 */
	private String formatYearMonth(int year, int month) {
		if (month < 10)
			return year + "-0" + month + "-01";
		else
			return year + "-" + month + "-01";
	}

	@OnClick(R.id.apf)
	public void onClick(View view) {
		switch (view.getId()) {
		// 返回
		case R.id.apf:
			finish();
			break;
		}
	}

	@Override
	public void setInitDataView() {
		year = getIntent().getIntExtra("consumer_year", -1);
		qualifiedStatus = getIntent()
				.getIntExtra("is_qualified", -1);
		// 1 and 2 each choose an icon; the -1 default or any other value hides it.
		if (qualifiedStatus == 1) {
			setTopRightImage(R.drawable.yu);
		} else if (qualifiedStatus == 2) {
			setTopRightImage(R.drawable.a2j);
		} else {
			setTopRightImageVisible(View.GONE);
		}

		setTitle(R.string.b7x);
		// The listener uses recordAdapter, which is assigned further down, so it relies on changes
		// arriving after this method ends.
		setConditonChangeListener(new ConditionChangeListener() {

			@Override
			public void onConditionChanged(boolean isValid, String value) {
				RequestParams catParam = new RequestParams();
				catParam.put("SearchMonth", value);
				recordAdapter.refresh(catParam);
			}
		});

		RequestParams recordParam = new RequestParams();
		String currentYearStr = DateUtil
				.formatTime(System.currentTimeMillis(), "yyyy-MM-dd");
		// The current year is the part before the first dash of the yyyy-MM-dd formatted time.
		int currentYear = Integer.parseInt(currentYearStr.split("-")[0]);

		// For the current year the base class's search value is used; for any other year the query
		// and picker start at December with 11 earlier months allowed.
		if (currentYear == year) {
			recordParam.put("SearchMonth", getParamSearchValue());
		} else {
			recordParam.put("SearchMonth", formatYearMonth(year, 12));
			setYearMonth(year, 12);
			setMaxPreviousMonths(11);
		}
		recordAdapter = new ConsumeRecordListAdapter(this,
				pullToRefreshListView, ApiUrls.CONSUME_RECORD_LIST, recordParam);
		recordAdapter.setEmptyImageRes(R.drawable.wt);
		recordAdapter.setEmptyMessageRes(R.string.b8k);
		pullToRefreshListView.setAdapter(recordAdapter);
	}

}
