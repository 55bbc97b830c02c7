/*
 * Shows a month-by-month list of fan rewards for silver coins, with a header that callers can
 * change. initData reads today's date, sets the month label and the enabled state of the previous
 * and next buttons, then builds a FansAdapter that requests the current month. Each previous or
 * next click shifts currentYear and currentMonth and recomputes the buttons. It then passes the
 * new "yyyy-MM-01" month through conditionListener, which refreshes the adapter. The filter, help
 * and header setters use injected views, so they only work after getContainerView has run.
 */
package com.fendenix.advert.mine.silver;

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
import com.fendenix.advert.mine.money.ConditionChangeListener;
import com.fendenix.advert.mine.money.FilterListener;

/**
 * 我的银币 详细，顶部的文字内容可修改
 */
public class MySilverFansDetailFragment extends BaseFragment {

    @ViewInject(R.id.aw)
    private Button mBtnNext;
    @ViewInject(R.id.au)
    private TextView mTvTopTime;
    @ViewInject(R.id.av)
    private Button mBtnPrevious;

    @ViewInject(R.id.ax)
    private TextView mTvTopKey;
    @ViewInject(R.id.ay)
    private TextView mTvTopValue;

    @ViewInject(R.id.b0)
    private LinearLayout mNoDataTipLayout;
    @ViewInject(R.id.b1)
    private TextView mTvTopValueTip;
    @ViewInject(R.id.b2)
    private TextView mTvTopValueTip2;

    @ViewInject(R.id.b3)
    private ImageView mImgHelp;
    @ViewInject(R.id.b4)
    private TextView mTvTopRightValue;
    @ViewInject(R.id.b5)
    private TextView mTvTopRightKey;
    @ViewInject(R.id.b9)
    private Button mBtnFilter;
    @ViewInject(R.id.b7)
    private FrameLayout mListLayout;
    @ViewInject(R.id.b_)
    private LinearLayout mNoDataLayout;

    @ViewInject(R.id.b8)
    protected PullToRefreshSwipeListView mListView;

    /**
     * The month on screen; both stay zero until initDate fills them from today's date.
     */
    private int currentYear = 0 ;
    private int currentMonth = 0 ;

    /*
     * 记录第一个月，比较是否可以翻页
     */
    private int initialYear = 0;

    /**
     * The starting month is set once in initDate and is never shifted; updateButtonState measures
     * how far back the user has paged from it.
     */
    private int initialMonth = 0;

    FansAdapter listAdapter;

    private String formatYearMonth(int year, int month) {
        return year + "年" + month + "月";
    }

    /**
     * Moves one month and rolls over the year: next from month 12 gives month 1 of the following
     * year, and previous from month 1 gives month 12 of the year before. It only updates the
     * label; callers must refresh the buttons and data afterwards.
     */
    private void shiftMonth(boolean isNext) {
        if (isNext) {
            currentMonth++;
            if (currentMonth > 12) {
                currentYear++;
                currentMonth = 1;
            }
            mTvTopTime.setText(formatYearMonth(currentYear, currentMonth));

        } else {
            currentMonth--;
            if (currentMonth < 1) {
                currentYear--;
                currentMonth = 12;
            }
            mTvTopTime.setText(formatYearMonth(currentYear, currentMonth));

        }
    }

    /**
     * Shows the list and hides the no-data layout, so a new month starts from the list view again.
     */
    final void showList() {
        mListLayout.setVisibility(View.VISIBLE);
        mNoDataLayout.setVisibility(View.GONE);
    }

    private void initDate() {
        mBtnPrevious.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                shiftMonth(false);
                updateButtonState();
                showList();
                // This listener is installed by setInitDataView during initData; the null check
                // covers clicks before that point.
                if(conditionListener != null) {
                    conditionListener.onConditionChanged(false, getParamSearchValue());
                }
            }

        });

        mBtnNext.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                shiftMonth(true);
                updateButtonState();
                showList();
                if(conditionListener != null) {
                    conditionListener.onConditionChanged(true, getParamSearchValue());
                }
            }
        });

        //格式：yyyy-MM-dd
        String[] strDate = DateUtil.formatTime(System.currentTimeMillis(),
                "yyyy-MM-dd").split("-");
        // The "yyyy-MM-dd" text is split on '-', so index 0 is the year and index 1 the month;
        // parseInt turns a padded "03" into 3.
        currentYear = Integer.parseInt(strDate[0]);
        currentMonth = Integer.parseInt(strDate[1]);
        initialYear = currentYear;
        initialMonth = currentMonth;

        mTvTopTime.setText(formatYearMonth(currentYear, currentMonth));

        updateButtonState();
    }

    final void updateButtonState() {
        // differ is how many months the shown month lies before the starting month. Example:
        // starting month 5 and shown month 2 of the same year give 3, so both buttons are enabled.
        // At 0, next is disabled. At 5, previous is disabled, so paging covers the current month
        // and five earlier ones.
        int differ = (initialYear - currentYear) * 12 + (initialMonth - currentMonth);
        if (differ < 1) {
            // 最后一个月
            mBtnNext.setEnabled(false);
            mBtnPrevious.setEnabled(true);
        } else if (differ > 4) {
            // 第一个月
            mBtnNext.setEnabled(true);
            mBtnPrevious.setEnabled(false);
        } else {
            mBtnNext.setEnabled(true);
            mBtnPrevious.setEnabled(true);
        }
    }

    ConditionChangeListener conditionListener;
    FilterListener filterListener;

    @Override
    public View getContainerView() {
        // The @ViewInject fields stay null until inject runs here, so every view access in this
        // class depends on this step.
        View containView = View.inflate(getActivity(), R.layout.c, null);
        ViewUtils.inject(this, containView);
        return containView;
    }


    /**
     *
     * @return 查询参数值yyyy-MM-dd
     */
    public String getParamSearchValue() {
        // Pads one-digit months and always uses day 01: month 3 gives "year-03-01" and month 11
        // gives "year-11-01".
        if(currentMonth < 10) {
            return currentYear + "-0" + currentMonth + "-01";
        }
        return currentYear + "-" + currentMonth + "-01";
    }

    @Override
    public void initData() {
        // initDate must run before setInitDataView, or getParamSearchValue would build the first
        // request from the zero year and month.
        initDate();
        showList();
        setInitDataView();
    }

    /**
     *
     * @param listener 对外提供的接口
     */
    public void setConditonChangeListener(ConditionChangeListener listener) {
        // Only one listener is kept; a new call replaces the previous one.
        conditionListener = listener;
    }


    public void setFilterListener(FilterListener listener) {
        filterListener = listener;
        // The filter button becomes visible only once a listener is supplied; setFilterVisible can
        // change that later.
        mBtnFilter.setVisibility(View.VISIBLE);
        mBtnFilter.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if(filterListener != null) {
                    filterListener.onFilter();
                }
            }
        });
    }

    public void setFilterVisible(int visible){
        mBtnFilter.setVisibility(visible);
    }

    public void setImgHelpListener(OnClickListener help) {
        mImgHelp.setVisibility(View.VISIBLE);
        mImgHelp.setOnClickListener(help);
    }

    /**
     * 确定参数，并请求数据
     */
    public void setInitDataView(){
        // Resets the header to a zero balance, formatted, before any data arrives.
        setTopText(0d);

        // Replaces any condition listener set earlier. The isNext flag is ignored, and each month
        // change refreshes the list with the new month and the same page size of 50.
        setConditonChangeListener(new ConditionChangeListener() {
            @Override
            public void onConditionChanged(boolean isNext, String value) {
                RequestParams params = new RequestParams();
                params.put("searchMonth", value);
                params.put("pageSize", 50);
                // listAdapter is assigned further down in this method; the callback only runs on
                // button clicks.
                listAdapter.refresh(params);
            }
        });
        RequestParams params = new RequestParams();
        params.put("searchMonth", getParamSearchValue());
        params.put("pageSize", 50);
        listAdapter = new FansAdapter(getActivity(), mListView, ApiUrls.silverFansDetail, params);
        listAdapter.setEmptyImageRes(R.drawable.a1_);
        listAdapter.setEmptyTextRes(-1);
        listAdapter.setEmptyMessageRes(R.string.ac9);
        mListView.setAdapter(listAdapter);
    }


    /**
     * 修改顶部的key和value
     * @param topKey    key
     * @param topValue  value
     */
    public void setTopKeyValue(int topKey, String topValue){
        // topKey is a string resource id, so setText(int) resolves it from resources rather than
        // printing the number.
        mTvTopKey.setText(topKey);
        mTvTopValue.setText(topValue);
    }

    /**
     * 修改顶部的key和value
     * @param topKey    key
     * @param topValue  value
     */
    public void setTopKeyValue(int topKey, String topValue, String tvTopValueTip, String tvTopValueTip2){
        mTvTopKey.setText(topKey);
        mTvTopValue.setText(topValue);
        // Unlike the two-argument form, this also makes the tip layout visible and fills both tip
        // lines.
        mNoDataTipLayout.setVisibility(View.VISIBLE);
        mTvTopValueTip.setText(tvTopValueTip);
        mTvTopValueTip2.setText(tvTopValueTip2);
    }

    /**
     * 修改顶部的右边的key和value
     * @param topKey    key
     * @param topValue  value
     */
    public void setTopRightKeyValue(int topKey, String topValue){
        mTvTopRightKey.setText(topKey);
        mTvTopRightValue.setText(topValue);
    }

    public void setTopText(double silverCount){
        mTvTopKey.setText(R.string.kt);
        // Restores the default key text and shows the count with two decimals inside the
        // R.string.pd format.
        mTvTopValue.setText(ResourceUtil.getFormattedString(R.string.pd, MoneyUtils.formatMoney(silverCount, 2)));
    }

    public void setTopText(String silverCount){
        // Replaces only the value text and leaves the current key as it is.
        mTvTopValue.setText(silverCount);
    }

}
