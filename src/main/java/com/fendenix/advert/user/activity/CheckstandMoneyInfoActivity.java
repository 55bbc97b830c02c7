/*
 * Shows a paged list of the current customer's daily income between a start and an end date. The
 * default range runs from 30 days ago to today. onCreate builds the views, then initTimePeriod
 * fills both date fields and calls setListView, which creates the list adapter with the service
 * address and the query parameters. Tapping a date opens a popup with a DatePicker, and confirming
 * writes the pick as a zero-padded yyyy-MM-dd string. The search button checks the two dates and
 * passes new parameters to the existing adapter through refreshListView.
 */
package com.fendenix.advert.user.activity;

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
import com.fendenix.advert.user.adpater.CheckstandMoneyInfoListAdapter;
import com.fendenix.base.BaseActivity;
import com.fendenix.contract.SystemBase;
import com.fendenix.pullToRefresh.PullToRefreshListView;
import com.fendenix.utils.TimeUtil;
import com.mz.platform.util.ToastUtil;
import com.fendenix.utils.http.RequestParams;

import java.util.Calendar;

public class CheckstandMoneyInfoActivity extends BaseActivity implements View.OnClickListener {

    private CheckstandMoneyInfoListAdapter mAdapter;

    /**
     * The page index starts at 0, and checkSearch resets it to 0 before each new search, so every
     * search asks for the first page with pageSize rows.
     */
    private int pageIndex = 0;
    private int pageSize = 20;

    private LinearLayout mLlParent;

    private PullToRefreshListView mLlSliverList;

    private TextView mTvStartTime;

    private TextView mTvEndTime;

    private Button mBtSearch;

    /**
     * The chosen dates as yyyy-MM-dd strings. They are ordered with String.compareTo, which
     * matches date order only because month and day are always two digits.
     */
    private String startTimeStr = "";
    private String endTimeStr = "";

    private String defaultStartTime;
    private String defaultEndTime;

    /**
     * These hold the date each DatePicker opens on. The change listeners update them on every
     * change, so a pick that is cancelled still moves where the next popup opens.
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
        mLlParent = (LinearLayout) this.findViewById(R.id.advert_user_sliver_summary);

        findViewById(R.id.title_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.title)).setText(R.string.checkstandmoneyinfoactivity_title_string);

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
     * Builds a new adapter bound to the daily-income service and clears its list before attaching
     * it. It must run before refreshListView, which assumes mAdapter already exists.
     */
    public void setListView(String fromDate, String endDate, int page, int size) {
        RequestParams params = new RequestParams();
        params.put("customerId", SystemBase.customerId);
        params.put("fromDate", fromDate);
        params.put("toDate", endDate);
        params.put("pageIndex", page);// 第一页
        params.put("pageSize", size);
        mAdapter = new CheckstandMoneyInfoListAdapter(this, mLlSliverList,
                "http://service.adserver.example/api/ad/v2.1/customer/getDailyIncome", params);
        mAdapter.getListData().clear();
        mLlSliverList.setAdapter(mAdapter);
    }

    /**
     * This is the only method here that makes the search button clickable again after
     * refreshListView disables it.
     */
    public void dataFromNet() {
        mBtSearch.setClickable(true);
    }

    public void refreshListView(String fromDate, String endDate, int page, int size) {
        // The button stays unclickable until dataFromNet is called.
        mBtSearch.setClickable(false);
        RequestParams params = new RequestParams();
        params.put("customerId", SystemBase.customerId);
        params.put("fromDate", fromDate);
        params.put("toDate", endDate);
        params.put("pageIndex", page);
        params.put("pageSize", size);
        // Reuses the adapter made in setListView and only replaces its request parameters.
        mAdapter.setRequestParam(params);
    }

    public void initTimePeriod() {
        Calendar calendar_end = Calendar.getInstance();
        defaultEndTime = TimeUtil.formatDate(calendar_end.getTimeInMillis(), "yyyy-MM-dd");
        // Copies only the year, month and day. The time fields keep the values they got from
        // getInstance.
        endCalendar.set(calendar_end.get(Calendar.YEAR), calendar_end.get(Calendar.MONTH), calendar_end.get(Calendar.DAY_OF_MONTH));
        endTimeStr = defaultEndTime;
        mTvEndTime.setText(defaultEndTime + "");

        Calendar calendar_start = Calendar.getInstance();
        // Calendar rolls over month and year boundaries itself. For example, if today is the 31st,
        // subtracting 30 days gives the 1st of the same month.
        calendar_start.add(Calendar.DATE, -30);
        defaultStartTime = TimeUtil.formatDate(calendar_start.getTimeInMillis(), "yyyy-MM-dd");
        startCalendar.set(calendar_start.get(Calendar.YEAR), calendar_start.get(Calendar.MONTH), calendar_start.get(Calendar.DAY_OF_MONTH));
        startTimeStr = defaultStartTime;
        mTvStartTime.setText(defaultStartTime + "");
        // The first load uses the default range, page 0 and 20 rows.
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
                this.finish();
                break;
            case R.id.start_time:
                // Location code 0 means the start date and 1 means the end date. showTimeDiloag
                // uses the code to pick which calendar and which field to update.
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

    public void checkSearch() {
        if (startTimeStr != null && endTimeStr != null) {
            // This compares the two yyyy-MM-dd strings as text. A later end date compares greater,
            // and equal dates pass and start the search.
            if (endTimeStr.compareTo(startTimeStr) < 0) {
                ToastUtil.showToast(this, R.string.endtime_lessthan_starttime,Toast.LENGTH_SHORT);
            } else {
                pageIndex = 0;
                refreshListView(startTimeStr, endTimeStr, pageIndex, pageSize);
            }
        }
    }

    /**
     * location chooses which calendar the picker opens on and writes back to, and which text field
     * gets the confirmed date. With any other value the picker opens on its default date, and
     * confirming only dismisses it.
     */
    public void showTimeDiloag(String title, final int location) {
        PopupWindow dialog = new PopupWindow(this);
        Calendar c = Calendar.getInstance();
        View view = getLayoutInflater().inflate(R.layout.condition_time_chooser, null);
        TextView tvTitle = (TextView) view.findViewById(R.id.condition_start_txt);
        tvTitle.setText(title);
        final DatePicker start = (DatePicker) view.findViewById(R.id.condition_time);
        // This calendar is taken when the popup opens, and each confirmed date is checked against
        // it through TimeUtil.compareDate.
        Calendar calendar = Calendar.getInstance();

        // 开始时间
        if (location == 0) {
            start.init(startCalendar.get(Calendar.YEAR), startCalendar.get(Calendar.MONTH), startCalendar.get(Calendar.DAY_OF_MONTH),
                    new DatePicker.OnDateChangedListener() {
                        @Override
                        public void onDateChanged(DatePicker view, int year, int monthOfYear,
                                                  int dayOfMonth) {
                            startCalendar.set(year, monthOfYear, dayOfMonth);
                        }
                    });
        } else if (location == 1) {
            start.init(endCalendar.get(Calendar.YEAR), endCalendar.get(Calendar.MONTH), endCalendar.get(Calendar.DAY_OF_MONTH),
                    new DatePicker.OnDateChangedListener() {
                        @Override
                        public void onDateChanged(DatePicker view, int year, int monthOfYear,
                                                  int dayOfMonth) {
                            endCalendar.set(year, monthOfYear, dayOfMonth);
                        }
                    });
        }

        view.findViewById(R.id.input_time_submit).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                start.clearFocus();
                // DatePicker months are zero-based, hence the +1. Padding keeps the text sortable:
                // month 8, day 5 gives -08-05 rather than -8-5, so it orders before -10-01.
                String choce_time = start.getYear() + "-";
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
                    case 0:
                        // 选中的时间
                        if (false == TimeUtil.compareDate(start, calendar)) {
                            ToastUtil.showToast(CheckstandMoneyInfoActivity.this,
                                    R.string.max_date_is_today, Toast.LENGTH_SHORT);
                            return;
                        }
                        // The start date is not checked against the end date here. checkSearch
                        // catches that pair when the user searches.
                        startTimeStr = choce_time;
                        mTvStartTime.setText(startTimeStr);
                        break;
                    case 1:
                        // 选中的时间
                        if (false == TimeUtil.compareDate(start, calendar)) {
                            ToastUtil.showToast(CheckstandMoneyInfoActivity.this,
                                    R.string.max_date_is_today, Toast.LENGTH_SHORT);
                            return;
                        }
                        // 选中的时间不早于开始时间
                        if (null != startTimeStr && choce_time.compareTo(startTimeStr) >= 0) {
                            endTimeStr = choce_time;
                            mTvEndTime.setText(endTimeStr);
                        }
                        break;

                    default:
                        break;
                }
                dialog.dismiss();
            }
        });

        // 取消
        view.findViewById(R.id.input_time_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.setWidth(LayoutParams.MATCH_PARENT);
        dialog.setHeight(LayoutParams.MATCH_PARENT);
        dialog.setFocusable(true);/** 设置PopupWindow可获得焦点 */
        // PopupWindow needs a background, together with focusable, to close on an outside touch or
        // the back key on older platform versions.
        dialog.setBackgroundDrawable(new BitmapDrawable());
        // mLlParent only anchors the popup to this window. The popup fills the screen and is
        // centred.
        dialog.showAtLocation(mLlParent, Gravity.CENTER, 0, 0);
    }

    /**
     * Returns true when start is on or before finish. Calendar.compareTo compares the full time in
     * milliseconds, so hours count as well as dates.
     */
    public boolean compareDate(Calendar start, Calendar finish) {
        int result = start.compareTo(finish);

        if (result > 0) {
            return false;
        }

        return true;
    }
}
