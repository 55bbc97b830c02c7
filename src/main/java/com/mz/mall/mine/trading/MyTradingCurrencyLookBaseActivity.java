/*
 * Base screen for a month-by-month record list. addViewIntoContent inflates the shared list
 * layout, finds its views, selects the current month, shows the list and hides the no-data area,
 * then hands over to the subclass through setInitDataView. The previous and next buttons move the
 * selected month, relabel it, re-enable the buttons and tell the ConditionChangeListener, and a
 * subclass can then read getParamSearchValue for the query. Every setter below uses views found in
 * initViews, so it only works after addViewIntoContent has run.
 */
package com.mz.mall.mine.trading;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.util.DateUtil;
import com.mz.platform.widget.pulltorefresh.PullToRefreshSwipeListView;
import com.fendenix.advert.R;

public abstract class MyTradingCurrencyLookBaseActivity extends BaseActivity {

	private Button previousButton;
	private Button nextButton;
	private TextView dateText, topKeyText, topValueText, tipKeyText, tipValueText, topRightKeyText, topRightValueText;
	private Button filterButton;
	private ImageView helpImage;
	
	protected PullToRefreshSwipeListView listView;
	private FrameLayout listLayout;
	private LinearLayout noDataLayout;

	/**
	 * year and month are the selected month; currentYear and currentMonth are the reference month
	 * that bounds navigation. All stay 0 until initDate or setYearMonth sets them.
	 */
	private int year = 0, month = 0, currentYear = 0, currentMonth = 0;

	/**
	 * Month is not padded, so year Y and month 3 give the label Y年3月.
	 */
	private String formatYearMonth(int year,int month)
	{
		StringBuffer sb = new StringBuffer();
		sb.append(year).append("年").append(month).append("月");
		return sb.toString();
	}
	
	private void initViews() {
		listView = (PullToRefreshSwipeListView) findViewById(R.id.account_common_list);

		previousButton = (Button) findViewById(R.id.account_common_conditions_previous);
		nextButton = (Button) findViewById(R.id.account_common_conditions_next);
		dateText = (TextView) findViewById(R.id.account_common_conditions);
		topKeyText = (TextView) findViewById(R.id.account_common_top_data_key);
		topValueText = (TextView) findViewById(R.id.account_common_top_data_value);
		tipKeyText = (TextView) findViewById(R.id.account_common_top_data_value_tip_key);
		tipValueText = (TextView) findViewById(R.id.account_common_top_data_value_tip_value);
		topRightKeyText = (TextView) findViewById(R.id.account_common_top_right_data_key);
		topRightValueText = (TextView) findViewById(R.id.account_common_top_right_data_value);
		helpImage = (ImageView) findViewById(R.id.account_common_top_data_help);
		filterButton = (Button) findViewById(R.id.account_common_filter);
		listLayout = (FrameLayout) findViewById(R.id.account_common_list_layout);
		noDataLayout = (LinearLayout) findViewById(R.id.account_common_no_data_layout);

		// Previous passes true to onChange and next passes false, so the flag tells the listener
		// which way the month moved.
		previousButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				changeMonth(false);
				updateButtons();
				if (null != conditionListener) {
					conditionListener.onChange(true);
				}
			}
		});
		nextButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				changeMonth(true);
				updateButtons();
				if (null != conditionListener) {
					conditionListener.onChange(false);
				}
			}
		});
	}

	/**
	 * Wraps across the year boundary: next from month 12 gives month 1 of year+1, and previous
	 * from month 1 gives month 12 of year-1.
	 */
	private void changeMonth(boolean bNext) {

		String text;
		if (bNext) {
			month++;
			if (month > 12) {
				year++;
				month = 1;
			}
			text = formatYearMonth(year,month);
		} else {
			month--;
			if (month < 1) {
				year--;
				month = 12;
			}
			text = formatYearMonth(year,month);
		}
		dateText.setText(text);
	}

	private void initDate() {
		// Year and month come from today's "yyyy-MM-dd" text split on "-"; parseInt drops the
		// leading zero, so "03" becomes 3.
		String[] arr = DateUtil.format(System.currentTimeMillis(), "yyyy-MM-dd").split("-");
		year = Integer.parseInt(arr[0]);
		month = Integer.parseInt(arr[1]);
		currentYear = year;
		currentMonth = month;
		String text = formatYearMonth(year,month);
		dateText.setText(text);
		updateButtons();
	}

	/**
	 * distance counts how many months the selected month lies behind the reference month. At 0 or
	 * less, next is disabled; above 4, previous is disabled. For example, reference month 6 and
	 * selection month 2 of the same year give 4, so both are enabled; one more previous click
	 * gives 5 and disables previous, so at most five months back can be reached.
	 */
	private void updateButtons() {
		int distance = (currentYear - year) * 12 + (currentMonth - month);
		if (distance < 1) {
			nextButton.setEnabled(false);
			previousButton.setEnabled(true);
		} else {
			if (distance > 4) {
				nextButton.setEnabled(true);
				previousButton.setEnabled(false);
			} else {
				nextButton.setEnabled(true);
				previousButton.setEnabled(true);
			}
		}
	}

	@Override
	public void addViewIntoContent() {

		// Order matters: the layout must be added before initViews looks up views, initDate writes
		// to dateText, and setInitDataView runs last so the subclass finds every view ready.
		addView(R.layout.activity_account_common_list);
		initViews();
		initDate();
		reSetVisibility();
		setInitDataView();
	}

	// 格式化参数
	public String getParamSearchValue() {
		// Pads the month to two digits and fixes the day at 01, so month 3 gives "Y-03-01" and
		// month 11 gives "Y-11-01".
		String value = null;
		if (month < 10) {
			value = year + "-0" + month + "-01";
		} else {
			value = year + "-" + month + "-01";
		}
		return value;
	}

	// 设置页面视图
	public abstract void setInitDataView();

	// 重新设置所有视图的显示和隐藏问题
	public void reSetVisibility()
	{
		// Brings the list back and hides the no-data area, undoing showNoDataView.
		listLayout.setVisibility(View.VISIBLE);
		noDataLayout.setVisibility(View.GONE);
	}

	// 点击上一个，或下一个月查看时
	ConditionChangeListener conditionListener;

	// 设置点击上一个，或下一个月查看时
	public void setConditonChangeListener(ConditionChangeListener listener) {
		conditionListener = listener;
	}

	// 设置筛选选项
	public void setFilterListener(final FilterListener listener) {

		// The click handler reads the field, not the argument, so a later call replaces the
		// listener. Calling this also makes the filter button visible.
		this.filterListener = listener;
		filterButton.setVisibility(View.VISIBLE);
		filterButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

				if (null != filterListener) {
					filterListener.onFilterClick(filterButton);
				}
			}
		});
	}

    // 设置筛选是否显示
	public void setFilterVisible(int visibility) {
		filterButton.setVisibility(visibility);
	}

	// 筛选选项
	FilterListener filterListener;

	// 设置帮助监听
	public void setImgHelpListener(View.OnClickListener listener) {

		// The help icon is shown only once a listener is given.
		helpImage.setVisibility(View.VISIBLE);
		helpImage.setOnClickListener(listener);
	}

	// 设置上方第一个
	public void setTopKeyValue(int keyResId, String value) {

		topKeyText.setText(keyResId);
		topValueText.setText(value);
	}

	// 设置上方第一个
	public void setTopKeyValue(int keyResId, String value, String tipKey, String tipValue) {
		topKeyText.setText(keyResId);
		topValueText.setText(value);
		// Only this four-argument form shows the tip row; the two-argument form leaves the row's
		// visibility as it was.
		findViewById(R.id.account_common_top_data_value_tip_layout).setVisibility(View.VISIBLE);
		tipKeyText.setText(tipKey);
		tipValueText.setText(tipValue);
	}
	

	// 设置上方第二个
	public void setTopRightKeyValue(int keyResId, String value) {
		topRightKeyText.setText(keyResId);
		topRightValueText.setText(value);
	}

	// 直接设置年月
	public void setYearMonth(int year, int month) {
		// Also moves the reference month, so navigation limits are then counted from this month.
		// Buttons are not recalculated here; their state changes on the next previous or next
		// click.
		this.year = year;
		this.month = month;
		this.currentYear = this.year;
		this.currentMonth = this.month;
		String text = formatYearMonth(this.year,this.month);
		dateText.setText(text);
	}

	// 显示没有数据的布局
	public void showNoDataView(View view) {
		listLayout.setVisibility(View.GONE);
		noDataLayout.setVisibility(View.VISIBLE);
		// Old content is removed first, so the no-data area holds only the view passed in.
		noDataLayout.removeAllViews();
		noDataLayout.addView(view);
	}
}
