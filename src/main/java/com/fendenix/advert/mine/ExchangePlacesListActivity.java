/*
 * Lists exchange places. init sets the title and attaches an EnterpriseListAdapter, which loads
 * ApiUrls.EXCHANGE_PLACES into the base class's mListView; tapping apf closes the screen.
 */
package com.fendenix.advert.mine;

import android.view.View;

import com.mz.platform.base.BaseListActivity;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.view.OnClick;
import com.fendenix.advert.R;
import com.fendenix.advert.api.ApiUrls;

public class ExchangePlacesListActivity extends BaseListActivity {

    private EnterpriseListAdapter adapter;

    @Override
    public void init() {

        setTitle(R.string.n7);
        initPlacesList();
    }

    private void initPlacesList() {
        RequestParams pmp = new RequestParams();
        // pageSize 50 is sent as a parameter with the adapter's list requests.
        pmp.put("pageSize", 50);
        adapter = new EnterpriseListAdapter(this, mListView, ApiUrls.EXCHANGE_PLACES, pmp);
        mListView.setAdapter(adapter);
        // The empty-text resource is set to -1, and R.string.na is set as the message for an empty
        // list.
        adapter.setEmptyTextRes(-1);
        adapter.setEmptyMessageRes(R.string.na);
    }

    @OnClick({ R.id.apf })
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.apf:
                finish();
                break;

            default:
                break;
        }
    }
}
