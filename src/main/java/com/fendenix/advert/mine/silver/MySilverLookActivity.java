/*
 * Shows a month-filtered record list from ApiUrls.SILVER_LOOK_LIST, with the title chosen by the
 * "status_key" intent extra. setInitDataView sets the title and a zeroed top value, then registers
 * a condition listener that reloads the adapter for the chosen month. Finally it builds the
 * adapter for the current month and attaches it to the list. Each request asks for 50 rows per
 * page.
 */
package com.fendenix.advert.mine.silver;

import android.view.View;

import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.view.OnClick;
import com.fendenix.advert.R;
import com.fendenix.advert.api.ApiUrls;
import com.fendenix.advert.mine.money.AccountCommonListActivity;
import com.fendenix.advert.mine.money.ConditionChangeListener;

/**
 * 易币--查看界面
 *
 */
public class MySilverLookActivity extends AccountCommonListActivity {

    SilverRecordListAdapter adapter;
    /**
     * Read from "status_key". Values 1, 2 and 3 each choose a title; any other value, including
     * the default 0, leaves the title as it is.
     */
    int status;

    @OnClick({R.id.apf})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.apf:
                finish();
                break;
        }
    }

    @Override
    public void setInitDataView() {
        setMaxPreviousMonths(3);
        status = getIntent().getIntExtra("status_key", 0);
        switch (status) {
            case 1:
                this.setTitle(R.string.a9o);
                // Concatenating the double 0.0 with the suffix string gives "0.0" followed by that
                // suffix.
                setTopKeyValue(R.string.o6, 0.0 + getString(R.string.or));
                break;
            case 2:
                this.setTitle(R.string.a9n);
                setTopKeyValue(R.string.o6, 0.0 + getString(R.string.or));
                break;
            case 3:
                this.setTitle(R.string.a9m);
                setTopKeyValue(R.string.o6, 0.0 + getString(R.string.or));
                break;
        }
        setConditonChangeListener(new ConditionChangeListener() {
            @Override
            public void onConditionChanged(boolean changeType, String selectdate) {
                switch (status) {
                    case 1:
                        setTopKeyValue(R.string.o6, 0.0 + getString(R.string.or));
                        break;
                    case 2:
                        setTopKeyValue(R.string.o6, 0.0 + getString(R.string.or));
                        break;
                    case 3:
                        setTopKeyValue(R.string.o6, 0.0 + getString(R.string.or));
                        break;
                }
            }
        });
        setConditonChangeListener(new ConditionChangeListener() {
            @Override
            public void onConditionChanged(boolean changeType, String selectdate) {
                // Builds fresh params with the selected month and the same page size of 50, then
                // refreshes the adapter with them.
                RequestParams params = new RequestParams();
                params.put("searchMonth", selectdate);
                params.put("pageSize", 50);
                // adapter is assigned further down, so this listener must not fire before
                // setInitDataView has finished.
                adapter.refresh(params);
            }
        });
        RequestParams params = new RequestParams();
        params.put("searchMonth", getParamSearchValue());
        params.put("pageSize", 50);
        // Assigned only after both listeners are set; they read the field only when they are
        // invoked.
        adapter = new SilverRecordListAdapter(this, pullToRefreshListView, ApiUrls.SILVER_LOOK_LIST, params);
        adapter.setEmptyImageRes(R.drawable.a1_);
        adapter.setEmptyTextRes(-1);
        adapter.setEmptyMessageRes(R.string.ac_);
        pullToRefreshListView.setAdapter(adapter);
    }
}
