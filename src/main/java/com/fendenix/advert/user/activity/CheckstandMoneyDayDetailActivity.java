/*
 * Shows one day's income detail: the day and amount come from Intent extras, and the entry list is
 * loaded by CheckstandMoneyDayDetailListAdpter from a paged request for the current customer and
 * that day. All the work happens in onCreate and initView, and the back button closes the screen.
 */
package com.fendenix.advert.user.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.fendenix.advert.R;
import com.fendenix.advert.user.adpater.CheckstandMoneyDayDetailListAdpter;
import com.fendenix.base.BaseActivity;
import com.fendenix.contract.SystemBase;
import com.fendenix.pullToRefresh.PullToRefreshListView;
import com.fendenix.utils.TimeUtil;
import com.fendenix.utils.http.RequestParams;

public class CheckstandMoneyDayDetailActivity extends BaseActivity implements
        View.OnClickListener, AdapterView.OnItemClickListener {
    private TextView mTvDay;
    private TextView mTvDayIntergal;
    private PullToRefreshListView mListView;
    private String startTimeStr = "";
    /**
     * The first page is 0 and each page holds 20 entries; both are passed as request parameters.
     */
    private int pageIndex = 0;
    private int pageSize = 20;
    private CheckstandMoneyDayDetailListAdpter mAdapter;
    private double dayIntergal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.advert_user_sliver_day_detail);
        // Both extras are optional: without them the day string stays empty and the amount stays
        // 0.
        if (getIntent() != null) {
            if (getIntent().hasExtra("startTime")) {
                this.startTimeStr = getIntent().getStringExtra("startTime");
            }
            if (getIntent().hasExtra("dayIntergal")) {
                this.dayIntergal = getIntent().getDoubleExtra("dayIntergal", 0);
            }
        }
        initView();
    }

    public void initView() {

        findViewById(R.id.title_back).setOnClickListener(this);
        ((TextView)findViewById(R.id.title)).setText(R.string.checkstandmoneydaydetailactivity_title_string);
        mTvDay = (TextView) findViewById(R.id.day);
        mTvDayIntergal = (TextView) findViewById(R.id.day_intergal);
        mListView = (PullToRefreshListView) findViewById(R.id.advert_user_sliver_list);
        if (startTimeStr != null) {

            // Falls back to the raw startTime text if formatting gives null or an empty string.
            String time = TimeUtil.formatDate(startTimeStr);
            if (time != null && !time.equals("")) {
                mTvDay.setText(time);
            } else {
                mTvDay.setText(startTimeStr);
            }

        }
        // Plain double concatenation, so 12.5 shows as "¥12.5".
        mTvDayIntergal.setText("¥" + dayIntergal);

        RequestParams params = new RequestParams();
        params.put("customerId", SystemBase.customerId);
        params.put("date", startTimeStr);
        params.put("pageIndex", pageIndex);
        params.put("pageSize", pageSize);

        // The adapter gets the list view, the endpoint and the parameters, so it is the adapter
        // that loads the list, not this activity.
        mAdapter = new CheckstandMoneyDayDetailListAdpter(this, mListView,
                "http://service.example/api/ad/v2.1/customer/getDayIncome", params);
        // The adapter's list is cleared before it is attached, so the list starts empty.
        mAdapter.getListData().clear();
        mListView.setAdapter(mAdapter);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                this.finish();
                break;
            default:
                break;
        }
    }
}
