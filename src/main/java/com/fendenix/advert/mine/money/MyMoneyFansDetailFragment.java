/*
 * Shows a paged list of amounts for one calendar month, with previous/next buttons that move the
 * month within a six-month window ending at the month the screen opened in. initData runs
 * initTopDate, which reads the clock into year/month and records them as startYear/startMonth,
 * then reSetVisibility, then setInitDataView, which builds the list adapter and installs the
 * condition listener. Each month button changes year/month, recomputes which buttons are enabled,
 * restores the list view and has the listener rebuild the request parameters so the adapter
 * reloads for the new month.
 */
package com.fendenix.advert.mine.money;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mz.platform.base.BaseFragment;
import com.mz.platform.util.DateUtil;
import com.mz.platform.util.MoneyUtils;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.view.ViewInject;
import com.mz.platform.util.view.ViewUtils;
import com.mz.platform.widget.pulltorefresh.PullToRefreshSwipeListView;
import com.fendenix.advert.R;
import com.fendenix.advert.api.ApiUrls;

public class MyMoneyFansDetailFragment extends BaseFragment {

	@ViewInject(R.id.ax)
	private TextView mTvTopKey;
	@ViewInject(R.id.ay)
	private TextView mTvTopValue;
	@ViewInject(R.id.au)
	private TextView mTvTopTime;
	@ViewInject(R.id.aw)
	private Button mBtnNext;
	@ViewInject(R.id.av)
	private Button mBtnPrevious;
	@ViewInject(R.id.b8)
	protected PullToRefreshSwipeListView mListView;
	/**
	 * year and month hold the month currently shown; initTopDate fills them from the clock and
	 * shiftMonth moves them.
	 */
	private int year = 0;// 默认为本年

	private int month = 0;// 默认为本月

	MyMoneyFromFansAdapter dataAdapter;

	@ViewInject(R.id.b5)
	private TextView mTvTopRightKey;
	@ViewInject(R.id.b4)
	private TextView mTvTopRightValue;
	@ViewInject(R.id.b3)
	private ImageView mImgHelp;
	@ViewInject(R.id.b9)
	private Button mBtnFilter;
	@ViewInject(R.id.b7)
	private FrameLayout mListLayout;
	@ViewInject(R.id.b_)
	private LinearLayout mNoDataLayout;

	ConditionChangeListener conditionListener;
	FilterListener filterListener;
	@ViewInject(R.id.b0)
	private LinearLayout mNoDataTipLayout;
	/**
	 * The month the screen opened in, kept fixed so updateNavButtons can measure how far back the
	 * user has moved.
	 */
	private int startYear=0;//起始年份
	private int startMonth=0;//起始月份
	@ViewInject(R.id.b1)
	private TextView mTvTopValueTip;
	@ViewInject(R.id.b2)
	private TextView mTvTopValueTip2;
	
	/**
	 * Sent as pageSize both in the first request and in every refresh after a month change.
	 */
	private final int pageSize=50;

	/**
	 * Moves one month with year carry-over, for example month 12 forward becomes month 1 of year +
	 * 1. It checks no bounds, because updateNavButtons disables the button that would leave the
	 * range.
	 */
	private void shiftMonth(boolean forward) {
		if (forward) {
			month++;
			if (month > 12) {
				month = 1;
				year = year + 1;
			}
			mTvTopTime.setText(formatYearMonth(year, month));
		} else {
			--month;
			if (month < 1) {
				month = 12;
				--year;
			}
			mTvTopTime.setText(formatYearMonth(year, month));
		}

	}

	/**
	 * 获取格式化后的年份和月份
	 */
	private String formatYearMonth(int tmpyear, int tmpmonth) {
		return tmpyear + "年" + tmpmonth + "月";
	}

	private void initTopDate() {
		mBtnPrevious.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				shiftMonth(false);
				updateNavButtons();
				reSetVisibility();
				if (conditionListener != null) {
					conditionListener.onConditionChanged(false,
							getParamSearchValue());
				}
			}
		});

		mBtnNext.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				shiftMonth(true);
				updateNavButtons();
				reSetVisibility();
				if (conditionListener != null) {
					conditionListener.onConditionChanged(true,
							getParamSearchValue());
				}
			}
		});

		// The date is formatted as yyyy-MM-dd and split on "-", so parts 0 and 1 are year and
		// month; parseInt turns "07" into 7.
		String nowDate = DateUtil.formatTime(System.currentTimeMillis(),
				"yyyy-MM-dd");
		String[] months = nowDate.split("-");
		year = Integer.parseInt(months[0]);
		month = Integer.parseInt(months[1]);
		// Captured once here so the navigation window stays tied to the opening month.
		startYear=year;
		startMonth=month;
		String yearMonth = formatYearMonth(year, month);
		mTvTopTime.setText(yearMonth);

		updateNavButtons();
	}

	/**
	 * 根据当前的月份更新导航按钮的状态
	 */
	final void updateNavButtons() {
		// monthdiff is how many months the shown month lies behind the start. For start month 3
		// and a shown month of 11 in the year before, (1)*12 + (3 - 11) = 4, so both buttons stay
		// on. At 0 Next is off, and at 5 Previous is off, so offsets 0 to 5 can be reached.
		int monthdiff=(startYear-year)*12+(startMonth-month);
		if(monthdiff<1){
			mBtnNext.setEnabled(false);
			mBtnPrevious.setEnabled(true);
		}else if(monthdiff>4){
			mBtnNext.setEnabled(true);
			mBtnPrevious.setEnabled(false);
		}else{
			mBtnNext.setEnabled(true);
			mBtnPrevious.setEnabled(true);
		}
		
	}

	@Override
	public View getContainerView() {
		View view = View.inflate(getActivity(), R.layout.c, null);
		ViewUtils.inject(this, view);
		return view;
	}

	/**
	 * Builds the first day of the shown month with a two-digit month, for example month 7 gives
	 * "<year>-07-01" and month 11 gives "<year>-11-01".
	 */
	public String getParamSearchValue() {
		String searchMonth = "";
		if (month < 10) {
			searchMonth = year + "-" + "0" + month + "-01";

		} else {
			searchMonth = year + "-" + month + "-01";
		}
		return searchMonth;
	}

	@Override
	public void initData() {
		// initTopDate must run first, because setInitDataView reads year and month for the first
		// request.
		initTopDate();
		reSetVisibility();
		setInitDataView();
	}

	/**
	 * Shows the list again and hides any view left by showNoDataView; the month buttons call it
	 * before each reload.
	 */
	public void reSetVisibility() {
		mListLayout.setVisibility(View.VISIBLE);
		mNoDataLayout.setVisibility(View.GONE);
	}

	public void setConditonChangeListener(ConditionChangeListener listener) {
		conditionListener = listener;
	}

	/**
	 * Makes the filter button visible and wires it to call the given listener on each click.
	 */
	public void setFilterListener(FilterListener listener) {
		filterListener = listener;
		mBtnFilter.setVisibility(View.VISIBLE);
		mBtnFilter.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (filterListener != null) {
					filterListener.onFilter();
				}
			}
		});
	}

	public void setFilterVisible(int visible) {
		mBtnFilter.setVisibility(visible);
	}

	public void setImgHelpListener(OnClickListener listener) {
		mImgHelp.setVisibility(View.VISIBLE);
		mImgHelp.setOnClickListener(listener);
	}

	public void setInitDataView() {
		setTopText(0);
		// Replaces any listener set before initData. It ignores isNext and sends only the new
		// month and page size, so the adapter reloads from fresh parameters.
		setConditonChangeListener(new ConditionChangeListener() {

			@Override
			public void onConditionChanged(boolean isNext, String searchMonth) {
				RequestParams params = new RequestParams();
				params.put("searchMonth",searchMonth);
				params.put("pageSize", pageSize);
				dataAdapter.refresh(params);
			}
		});
		// The first request uses the month set by initTopDate.
		RequestParams params = new RequestParams();
		params.put("searchMonth", getParamSearchValue());
		params.put("pageSize", pageSize);
		dataAdapter = new MyMoneyFromFansAdapter(getActivity(), mListView,
				ApiUrls.FANS_MONEY_DETAIL, params);
		dataAdapter.setEmptyImageRes(R.drawable.u0);
		dataAdapter.setEmptyTextRes(-1);
		dataAdapter.setEmptyMessageRes(R.string.kx);
		mListView.setAdapter(dataAdapter);
	}

	public void setTopKeyValue(int keyId, String value) {
		mTvTopKey.setText(keyId);
		mTvTopValue.setText(value);
	}
	/**
	 * Same as the two-argument form, but also shows the tip layout with the two given texts.
	 */
	public void setTopKeyValue(int keyId, String value,String leftText,String rightText) {
		mTvTopKey.setText(keyId);
		mTvTopValue.setText(value);
		mNoDataTipLayout.setVisibility(View.VISIBLE);
		mTvTopValueTip.setText(leftText);
		mTvTopValueTip2.setText(rightText);
	}

	public void setTopRightKeyValue(int keyId, String value) {
		mTvTopRightKey.setText(keyId);
		mTvTopRightValue.setText(value);
	}

	/**
	 * Formats the value with MoneyUtils to 4 decimal places, inserts it into the acv string and
	 * shows it under the kt label. setInitDataView calls it with 0 before any data arrives.
	 */
	public void setTopText(double value) {
		String backString = ResourceUtil.getFormattedString(
				R.string.acv,MoneyUtils.format(value, 4, false));
		setTopKeyValue(R.string.kt, backString);
	}

	/**
	 * Hides the list and makes the given view the only child of the no-data layout. The next month
	 * change undoes this through reSetVisibility.
	 */
	public void showNoDataView(View view) {
		mListLayout.setVisibility(View.GONE);
		mNoDataLayout.setVisibility(View.VISIBLE);
		mNoDataLayout.removeAllViews();
		mNoDataLayout.addView(view);

	}

}
