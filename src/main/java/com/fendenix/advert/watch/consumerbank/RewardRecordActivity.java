/*
 * Lists reward records by month on top of the paging list in AccountCommonListActivity.
 * setInitDataView takes the current year and month, raises the year to at least 2016, and loads
 * with the base class's search value. The year picker builds a new adapter for the chosen year.
 * The condition listener refreshes whichever adapter is current with a new Month value. Picker
 * loads send Month as year-MM-01.
 */
package com.fendenix.advert.watch.consumerbank;

import android.view.View;

import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.DateUtil;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.widget.datapicker.DataPickerDialog;
import com.mz.platform.widget.datapicker.OnSingleDataPickedListener;
import com.fendenix.advert.R;
import com.fendenix.advert.api.ApiUrls;
import com.fendenix.advert.mine.money.AccountCommonListActivity;
import com.fendenix.advert.mine.money.ConditionChangeListener;

import java.util.ArrayList;
import java.util.List;

	public class RewardRecordActivity extends AccountCommonListActivity {
		/**
		 * Earliest year the picker offers. Picker indexes count up from this year.
		 */
		private final int baseYear2 = 2016;
		RewardRecordAdapter adapter;
		int year;
		int month;
		/**
		 * Number of years after the base year. The picker holds yearSpan + 1 entries, and index
		 * yearSpan is the current year.
		 */
		int yearSpan;
		int selectedYearIndex;
		
		@Override
		public void setInitDataView() {
			setTitle(R.string.b83);
			setRightTxt(R.string.b86);
			
			String str = DateUtil.formatTime(System.currentTimeMillis(), "yyyy-MM-dd");
			String[] sp = str.split("-");
			year = Integer.parseInt(sp[0]);
			month = Integer.parseInt(sp[1]);
			
			// The clamp keeps yearSpan from going negative when the clock reads a year before the
			// base year.
			if(year < baseYear2){
				year = baseYear2;
			}
			
			yearSpan = year - baseYear2;
			selectedYearIndex = yearSpan;
			
			
			setConditonChangeListener(new ConditionChangeListener() {
				
				@Override
				public void onConditionChanged(boolean isNext, String param) {
					RequestParams params = new RequestParams();
					params.put("Month", param);
					// Refreshes the current adapter with the new Month instead of building another
					// one.
					adapter.refresh(params);
				}
			});
			
			//初始化列表，使用分页的默认实现
			loadRecords(getParamSearchValue());
			setYearMonth(year, month);
		}

		/**
		 * Builds a fresh adapter for the given Month value and attaches it in place of the
		 * previous one. The condition listener then refreshes this new adapter.
		 */
		private void loadRecords(String query){
			RequestParams params = new RequestParams();
			params.put("Month", query);
			adapter = new RewardRecordAdapter(this, pullToRefreshListView, ApiUrls.REWARD_RECORD, params);
			adapter.setEmptyMessageRes(R.string.b8l);
			adapter.setEmptyImageRes(R.drawable.x0);
			pullToRefreshListView.setAdapter(adapter);
		}

		@OnClick({ R.id.apk, R.id.apf })
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.apk:
				showYearPicker();
				break;
			case R.id.apf:
				finish();
				break;
			}
		}

		private void showYearPicker() {
			String value = ResourceUtil.getString(R.string.b86);
			List<String> ys = new ArrayList<String>();
			for(int i =0; i<= yearSpan; i++){
				String format = ResourceUtil.getFormattedString(R.string.b8h, (i+baseYear2));
				ys.add(format);
			}
			final String[] array = ys.toArray(new String[yearSpan]);
			DataPickerDialog.showCustomPicker(RewardRecordActivity.this, array, selectedYearIndex,
					null, -1, value, null, new OnSingleDataPickedListener() {

						@Override
						public void onSinglePicked(int which, String label, int whiches, String labels) {
							// Maps the index back to a year. With yearSpan 2, index 0 gives year -
							// 2, the base year, and index 2 gives the current year.
							int year2 = year - (yearSpan - which);
							selectedYearIndex = which;
							// The current year opens at the current month. Earlier years open at
							// December, their last month.
							if(yearSpan == which){
								loadRecords(monthStartDate(year2));
								setYearMonth(year2, month);
								setNextPreviousState();
							}else{
								loadRecords(yearEndDate(year2));
								setYearMonth(year2, 12);
							}
						}
					});
		}
		
		/**
		 * Pads single-digit months with a zero, so month 3 gives year-03-01.
		 */
		final String monthStartDate(int year){return year +"-" + (month < 10 ? "0" + month : String.valueOf(month)) + "-" + "01";}														//月首日期
		
		/**
		 * Always the first day of December of the given year.
		 */
		private String yearEndDate(int year) {return year +"-" + "12" + "-" + "01";}											//年末日期
}
