/*
 * Lists one month of bidding advert consumption records in the pull-to-refresh list from
 * AccountCommonListActivity. setInitDataView sets the title and header value, registers a
 * month-change listener, then builds a GoldRecordAdapter for the month from getParamSearchValue.
 * Later month changes reuse that adapter through refresh instead of building a new one.
 */
package com.fendenix.advert.mine.gold;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.view.OnClick;
import com.fendenix.advert.R;
import com.fendenix.advert.api.ApiUrls;
import com.fendenix.advert.mine.money.AccountCommonListActivity;
import com.fendenix.advert.mine.money.ConditionChangeListener;

public class BiddingAdvertConsumeActivity extends AccountCommonListActivity
{
    /**
     * Assigned by loadList; the condition listener calls refresh on it, so it must exist before
     * the month changes.
     */
    GoldRecordAdapter consumeLoader;

    /**
     * Builds the loader for the given month, asking for 50 rows per page. The 12 is
     * handed to GoldRecordAdapter as it stands.
     */
    private void loadList(String searchMonth)
    {
        RequestParams params = new RequestParams();
        params.put("searchMonth", searchMonth);
        params.put("pageSize", Integer.valueOf(50));
        View emptyView = LayoutInflater.from(this).inflate(R.layout.mm, null);
        ((TextView)emptyView.findViewById(R.id.ho)).setText(R.string.oh);
        this.consumeLoader = new GoldRecordAdapter(this, this.pullToRefreshListView, ApiUrls.BIDDING_ADVERT_CONSUME, params, 12);
        this.consumeLoader.setEmptyView(emptyView);
        this.pullToRefreshListView.setAdapter(this.consumeLoader);
    }

    @OnClick({R.id.apf})
    public void onClick(View view)
    {
        switch (view.getId())
        {
        case R.id.apf:
            finish();
            break;
        default:
            break;
        }
    }

    @Override
    public void setInitDataView()
    {
        setTitle(R.string.nj);
        setConditonChangeListener(new ConditionChangeListener()
        {
            @Override
            public void onConditionChanged(boolean isNext, String searchMonth)
            {
                RequestParams params = new RequestParams();
                params.put("searchMonth", searchMonth);
                params.put("pageSize", Integer.valueOf(50));
                BiddingAdvertConsumeActivity.this.consumeLoader.refresh(params);
            }
        });
        // The header starts at a fixed 0.00 followed by string o0, and nothing in this class
        // updates it.
        setTopKeyValue(R.string.ob, "0.00" + getString(R.string.o0));
        loadList(getParamSearchValue());
    }
}
