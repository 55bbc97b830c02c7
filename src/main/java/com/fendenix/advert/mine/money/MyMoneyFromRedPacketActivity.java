/*
 * Lists red-packet advert income for a chosen month. setInitDataView builds a
 * MyMoneyFromRedPacketAdapter over the inherited pull-to-refresh list, using the current search
 * month and a page size of 50, and attaches it to the list. A condition-change listener then
 * refreshes that same adapter with the newly selected month. The listener reads listLoader, which
 * is assigned later in the same method, so the adapter must exist before any month change is
 * delivered.
 */
package com.fendenix.advert.mine.money;

import android.view.View;

import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.view.OnClick;
import com.fendenix.advert.R;
import com.fendenix.advert.api.ApiUrls;

/**
 * 红包广告盈利
 */
public class MyMoneyFromRedPacketActivity extends AccountCommonListActivity {
    MyMoneyFromRedPacketAdapter listLoader;
    /**
     * Sent with both the first load and every refresh, so pages stay at 50 rows after the month
     * changes.
     */
    private final int pageSize = 50;

    @OnClick(R.id.apf)
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.apf:
                finish();
                break;
        }
    }

    @Override
    public void setInitDataView() {
        setTitle(R.string.ks);
        setConditonChangeListener(new ConditionChangeListener() {
            @Override
            public void onConditionChanged(boolean isStartDate, String seletedDate) {
                // New params are built on each change, so both keys must be repeated here or the
                // refresh would lose them.
                RequestParams params = new RequestParams();
                params.put("searchMonth", seletedDate);
                params.put("pageSize", pageSize);
                listLoader.refresh(params);
            }
        });
        RequestParams params = new RequestParams();
        params.put("searchMonth", getParamSearchValue());
        params.put("pageSize", pageSize);
        listLoader = new MyMoneyFromRedPacketAdapter(this, pullToRefreshListView, ApiUrls.RED_PACKET_INCOME_LIST, params);
        listLoader.setEmptyImageRes(R.drawable.u0);
        listLoader.setEmptyTextRes(-1);
        listLoader.setEmptyMessageRes(R.string.ku);
        pullToRefreshListView.setAdapter(listLoader);
    }
}
