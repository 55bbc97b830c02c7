/*
 * Lists goods for the second ad slot. init binds views, then initGoodList sets the title and
 * attaches a SecGoodManageAdapter that requests SEC_EXCHANGE_GOOD_LIST with QueryType set to
 * TYPE_BINDED_SILVER_EXCHANGE_GOOD (4) and shows a fixed empty message; back finishes.
 */
package com.fendenix.advert.publish.advertmanagepublish;

import android.view.View;

import com.mz.platform.base.BaseListActivity;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewUtils;
import com.fendenix.advert.R;
import com.fendenix.advert.api.ApiUrls;

/**
 * 第二广告位
 */
public class SecExchangeGoodManageActivity extends BaseListActivity {

    private SecGoodManageAdapter adapter;

    @Override
    public void init() {
        // Runs before the list is built so the @OnClick back handler is bound.
        ViewUtils.inject(this);
        initGoodList();
    }

    private void initGoodList() {
        setTitle(R.string.hy);

        RequestParams params = new RequestParams();
        params.put("QueryType", ExchangeGoodManageCommonListActivity.TYPE_BINDED_SILVER_EXCHANGE_GOOD);

        adapter = new SecGoodManageAdapter(this, mListView, ApiUrls.SEC_EXCHANGE_GOOD_LIST, params);
        adapter.setEmptyMessageRes(R.string.aj9);
        mListView.setAdapter(adapter);
    }

    @OnClick(R.id.apf)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.apf:
                // 返回
                finish();
                break;
            default:
                break;
        }

    }
}
