/*
 * Lists "other income" records for a chosen month. setInitDataView sets a placeholder total,
 * registers a month-change listener, then loadIncomeList builds an OtherIncomeAdapter with the
 * month, a page size of 20 and an inflated empty view. Later month changes refresh that same
 * adapter rather than rebuilding it. Requests here use the key "Month", whereas the red-packet and
 * surprise lists send "searchMonth" and "SearchMonth".
 */
package com.fendenix.advert.mine.money;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.view.OnClick;
import com.fendenix.advert.R;
import com.fendenix.advert.api.ApiUrls;

public class OtherIncomActivity extends AccountCommonListActivity {

    OtherIncomeAdapter otherIncomeAdapter;

    /**
     * Each call inflates a new empty view and replaces the adapter on the list; it runs once, from
     * setInitDataView.
     */
    private void loadIncomeList(String searchMonth) {
        RequestParams params = new RequestParams();
        params.put("Month", searchMonth);
        params.put("pageSize", 20);
        View view = LayoutInflater.from(this).inflate(R.layout.mm, null);
        ImageView image = (ImageView) view.findViewById(R.id.hn);
        image.setImageDrawable(getResources().getDrawable(R.drawable.u0));
        TextView text = (TextView) view.findViewById(R.id.ho);
        text.setText(R.string.l7);
        otherIncomeAdapter = new OtherIncomeAdapter(this, pullToRefreshListView, ApiUrls.OTHER_INCOME_LIST, params);
        // The inflated layout, with its image and text set, is shown when the list has no rows.
        otherIncomeAdapter.setEmptyView(view);

        pullToRefreshListView.setAdapter(otherIncomeAdapter);
    }

    @OnClick(R.id.apf)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.apf:// 返回键
                finish();
                break;
        }
    }


    @Override
    public void setInitDataView() {
        setTitle(R.string.nm);
        setConditonChangeListener(new ConditionChangeListener() {
            @Override
            public void onConditionChanged(boolean isStartDate, String seletedDate) {
                // Both keys are rebuilt on each change, so the refreshed pages keep the 20-row
                // size of the first load.
                RequestParams params = new RequestParams();
                params.put("Month", seletedDate);
                params.put("pageSize", 20);
                otherIncomeAdapter.refresh(params);
            }
        });
        // The top value is a fixed formatted "0.00"; nothing in this class updates it after
        // loading.
        setTopKeyValue(R.string.l9, ResourceUtil.getFormattedString(R.string.acv, "0.00"));
        loadIncomeList(getParamSearchValue());
    }
}
