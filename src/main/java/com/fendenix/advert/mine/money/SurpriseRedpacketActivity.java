/*
 * Lists surprise red-packet rewards for a chosen month. setInitDataView sets a placeholder total
 * of "0.00", registers a month-change listener, then loadSurpriseList builds a
 * SurpriseRedpacketAdapter with "SearchMonth", a page size of 20 and an inflated empty view, and
 * attaches it to the list. A later month change refreshes the same adapter with new params. The
 * listener reads surpriseAdapter, which is assigned only after loadSurpriseList runs, so the
 * adapter must exist before any change is delivered.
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

public class SurpriseRedpacketActivity extends AccountCommonListActivity {

    SurpriseRedpacketAdapter surpriseAdapter;

    /**
     * Builds the first request and an empty view with its own image and message, then replaces the
     * list adapter.
     */
    private void loadSurpriseList(String searchMonth) {
        RequestParams params = new RequestParams();
        params.put("SearchMonth", searchMonth);
        params.put("pageSize", 20);
        View view = LayoutInflater.from(this).inflate(R.layout.mm, null);
        ImageView image = (ImageView) view.findViewById(R.id.hn);
        image.setImageDrawable(getResources().getDrawable(R.drawable.wy));
        TextView text = (TextView) view.findViewById(R.id.ho);
        text.setText(R.string.l8);
        surpriseAdapter = new SurpriseRedpacketAdapter(this, pullToRefreshListView, ApiUrls.SURPRISE_REDPACKET_LIST, params);
        // Shown in place of the list when the selected month has no rows.
        surpriseAdapter.setEmptyView(view);

        pullToRefreshListView.setAdapter(surpriseAdapter);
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
        setTitle(R.string.k7);
        setConditonChangeListener(new ConditionChangeListener() {
            @Override
            public void onConditionChanged(boolean isStartDate, String seletedDate) {
                // The refresh params carry only SearchMonth; the pageSize sent at first load is
                // not added to them.
                RequestParams params = new RequestParams();
                params.put("SearchMonth", seletedDate);
                surpriseAdapter.refresh(params);
            }
        });
        // The top value is fixed at a formatted "0.00" and is not updated anywhere in this class.
        setTopKeyValue(R.string.l9, ResourceUtil.getFormattedString(R.string.acv, "0.00"));
        loadSurpriseList(getParamSearchValue());
    }
}
