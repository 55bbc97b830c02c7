/*
 * Abstract base screen for month-by-month account lists. addViewIntoContent inflates the shared
 * layout, binds its views, takes the current month from the clock and shows the content area. It
 * then calls the subclass's setInitDataView, so subclass setup can use the bound views and
 * getParamSearchValue. The previous/next buttons step currentYear/currentMonth and recompute which
 * buttons are enabled relative to baseYear/baseMonth. They also show the content area again and
 * pass the new month as a yyyy-MM-01 string to the registered ConditionChangeListener.
 */
package com.fendenix.advert.mine.money;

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

public abstract class AccountCommonListActivity extends BaseActivity {

	/**
	 * Shared with subclasses, which attach their adapters to it in setInitDataView; null until
	 * initViews runs.
	 */
	protected PullToRefreshSwipeListView pullToRefreshListView;

	private Button prevButton;
	private Button nextButton;
	private ImageView topRightImage;
	private TextView yearMonthText;
	private TextView topKeyText;
	private TextView topValueText;
	private TextView topTwoKeyText;
	private TextView topLeftValueText;
	private TextView topRightValueText;
	private TextView topRightKeyText;
	private TextView topRightValueText2;
	private Button filterButton; //筛选功能按钮
	private ImageView helpImage;
	private FrameLayout contentLayout3;
	private LinearLayout emptyLayout;

	/**
	 * Month currently shown; month runs 1 to 12 and stays 0 until initCurrentDate or setYearMonth
	 * sets it.
	 */
	private int currentYear = 0;
	private int currentMonth = 0;
	/**
	 * Reference month that navigation limits are measured from; the prev/next buttons never move
	 * it.
	 */
	private int baseYear = 0;
	private int baseMonth = 0;
	/**
	 * Default 0 keeps the next button disabled at the base month; see setNextPreviousState.
	 */
	private int maxNextMonths = 0;
	/**
	 * Default 5 disables the previous button once the screen is five months before the base month.
	 */
	private int maxPreviousMonths = 5;
	ConditionChangeListener conditionListener;
	FilterListener filterListener;

	private String formatYearMonth(int year,int month) {
		// Joins the year, a string resource, the month and a second string resource, with no zero
		// padding on the month.
		return new StringBuilder().append(year).append(getString(R.string.e3)).append(month).append(getString(R.string.month_bar_suffix)).toString();
	}
	
	/**
	 * Steps one month and rolls the year over: next from month 12 gives month 1 of the following
	 * year, and previous from month 1 gives month 12 of the year before; only the header text is
	 * updated here.
	 */
	private void changeMonth(boolean isNext) {
		if (isNext) {
			currentMonth++;
			if (currentMonth > 12) {
				currentYear++;
				currentMonth = 1;
			}
			String cuYearMonStr = formatYearMonth(currentYear, currentMonth);
			yearMonthText.setText(cuYearMonStr);
		} else {
			currentMonth--;
			if (currentMonth < 1) {
				currentYear--;
				currentMonth = 12;
			}
			String cuYearMonStr = formatYearMonth(currentYear, currentMonth);
			yearMonthText.setText(cuYearMonStr);
		}
	}

	private void initViews() {
		// Every public setter below uses these fields, so none of them may be called before
		// addViewIntoContent has run initViews.
		pullToRefreshListView = (PullToRefreshSwipeListView) findViewById(R.id.b8);

		prevButton = (Button) findViewById(R.id.av);
		nextButton = (Button) findViewById(R.id.aw);
		topRightImage = (ImageView) findViewById(R.id.b6);
		yearMonthText = (TextView) findViewById(R.id.au);
		topKeyText = (TextView) findViewById(R.id.ax);
		topValueText = (TextView) findViewById(R.id.ay);
		topTwoKeyText = (TextView) findViewById(R.id.az);
		topLeftValueText = (TextView) findViewById(R.id.b1);
		topRightValueText = (TextView) findViewById(R.id.b2);
		topRightKeyText = (TextView) findViewById(R.id.b5);
		topRightValueText2 = (TextView) findViewById(R.id.b4);
		helpImage=(ImageView)findViewById(R.id.b3);
		filterButton = (Button) findViewById(R.id.b9);

		contentLayout3 = (FrameLayout) findViewById(R.id.b7);
		emptyLayout = (LinearLayout) findViewById(R.id.b_);

		prevButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The month is changed first so that both the button state and the search value
				// passed to the listener reflect the new month.
				changeMonth(false);
				setNextPreviousState();
				// Restores the list area in case showNoDataView hid it for the previous month.
				reSetVisibility();
				if (conditionListener != null) {
					conditionListener.onConditionChanged(false,getParamSearchValue());
				}
			}
		});

		nextButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				changeMonth(true);
				setNextPreviousState();
				reSetVisibility();
				if (conditionListener != null) {
					conditionListener.onConditionChanged(true,getParamSearchValue());
				}
			}
		});
	}

	/** 初始化当前日期 */
	private void initCurrentDate() {
		// Formats the clock as yyyy-MM-dd and takes the first two dash-separated fields; parseInt
		// turns a month such as 03 into 3.
		String curDate = DateUtil.formatTime(System.currentTimeMillis(), "yyyy-MM-dd");
		String[] year_month = curDate.split("-");
		currentYear = Integer.parseInt(year_month[0]);
		currentMonth = Integer.parseInt(year_month[1]);
		// Base equals current, so the month difference starts at 0.
		baseYear = currentYear;
		baseMonth = currentMonth;
		String cuYearMonStr = formatYearMonth(currentYear, currentMonth);
		yearMonthText.setText(cuYearMonStr);
		setNextPreviousState();
	}
	
	public abstract void setInitDataView();

	@Override
	public void addViewIntoContent() {
		// Views must be bound before initCurrentDate writes the header and button states;
		// setInitDataView runs last so subclasses see a ready screen.
		addView(R.layout.c);
		initViews();
		initCurrentDate();
		reSetVisibility();
		setInitDataView();
	}
	
	/**拼接查询参数，格式 yyyy-MM-01*/
	public String getParamSearchValue() {
		// Pads single-digit months: month 3 yields the year followed by -03-01, and month 11
		// yields -11-01.
		if (currentMonth < 10) {
			return currentYear + "-0" + currentMonth+"-01";
		} else {
			return currentYear + "-" + currentMonth+"-01";
		}
	}

	public void reSetVisibility() {
		contentLayout3.setVisibility(View.VISIBLE);
		emptyLayout.setVisibility(View.GONE);
	}
	
	/** 设置Top资金日历查询监听器 */
	public void setConditonChangeListener(ConditionChangeListener listener) {
		conditionListener=listener;
	}
	
	/** 设置右上角帮助按钮监听器 */
	public void setImgHelpListener(View.OnClickListener listener) {
		helpImage.setVisibility(View.VISIBLE);
		helpImage.setOnClickListener(listener);
	}

	/** 设置Top标题项 */
	public void setTopKeyValue(int resourceId,CharSequence value) {
		topKeyText.setText(resourceId);
		topValueText.setText(value);
	}
	
	/**
	 * Also reveals the b0 row that holds the left and right values; the two-argument overload
	 * leaves that row as laid out.
	 */
	public void setTopKeyValue(int resourceId,String value, String leftkey, String rightkey) {
		topKeyText.setText(resourceId);
		topValueText.setText(value);
		findViewById(R.id.b0).setVisibility(View.VISIBLE);
		topLeftValueText.setText(leftkey);
		topRightValueText.setText(rightkey);
	}
	public void setTopRightImage(int resourceId) {
		topRightImage.setImageResource(resourceId);
		topRightImage.setVisibility(View.VISIBLE);
	}
	public void setTopRightImageVisible(int visible) {
		topRightImage.setVisibility(visible);
	}

	/** 设置Top标题项 */
	public void setTopRightKeyValue(int resourceId, String value) {
		topRightKeyText.setText(resourceId);
		topRightValueText2.setText(value);
	}

	/** 设置Top提示项 */
	public void setTopTwoKeyValue(String value) {
		topTwoKeyText.setText(value);
	}
	/** 设置和外部相同的初始时间 */
	public void setYearMonth(int year, int month) {
		// Moves the base as well, so later prev/next limits count from this month.
		this.currentYear = year;
		this.currentMonth = month;
		baseYear = this.currentYear;
		baseMonth = this.currentMonth;
		String cuYearMonStr = formatYearMonth(this.currentYear, this.currentMonth);
		yearMonthText.setText(cuYearMonStr);
	}
	
	/** 默认下一个月不可选 */
	public void setMaxNextMonths(int maxNextMonths) {
		this.maxNextMonths = maxNextMonths;
	}

	public void setMaxPreviousMonths(int maxPreviousMonths) {
		this.maxPreviousMonths = maxPreviousMonths;
	}

	public void setNextPreviousState() {
		// Months from the current month back to the base, positive when viewing the past. Base
		// month 3 and current month 1 of the same year give 2; base month 1 and current month 11
		// of the previous year give 12 - 10 = 2.
		int differ = (baseYear - currentYear) * 12 + (baseMonth - currentMonth);
		// With the defaults (0 next, 5 previous), differ 0 disables next, 1 to 4 enables both and
		// 5 disables previous; this check runs first, so it wins when both ranges match.
		if (differ <= maxNextMonths) {
			nextButton.setEnabled(false);
			prevButton.setEnabled(true);
		} else if (differ >= maxPreviousMonths) {
			nextButton.setEnabled(true);
			prevButton.setEnabled(false);
		} else {
			nextButton.setEnabled(true);
			prevButton.setEnabled(true);
		}
		// Both limits at 0 lock the screen to one month by disabling both buttons, overriding the
		// branch above.
		if (maxPreviousMonths == maxNextMonths && maxPreviousMonths == 0) {
			nextButton.setEnabled(false);
			prevButton.setEnabled(false);
		}
	}
	
	/**设置右侧筛选显示状态*/
	public void setFilterVisible(int visible) {
		filterButton.setVisibility(visible);
	}
	
	/**设置筛选按钮监听器*/
	public void setFilterListener(FilterListener listener) {
		// Kept in a field so the click handler calls whichever listener was set last; calling this
		// also makes the button visible.
		this.filterListener=listener;
		filterButton.setVisibility(View.VISIBLE);
		filterButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (filterListener!=null) {
					filterListener.onFilter();
				}
			}
		});
	}
	
	/**没有数据视图设置*/
	public void showNoDataView(View dataView){
		contentLayout3.setVisibility(View.GONE);
		emptyLayout.setVisibility(View.VISIBLE);
		// Clears earlier content so repeated calls leave only the newest empty view.
		emptyLayout.removeAllViews();
		emptyLayout.addView(dataView);
	}
}
