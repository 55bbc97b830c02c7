/*
 * Shows the list of direct downline fans: init binds the click handler, titles the screen and
 * gives the list view an adapter built with the DIRECT_FANS_LIST endpoint and a pageSize of 30.
 * The only click it handles is the back button, which finishes the activity.
 */
package com.fendenix.advert.mine.thx;

import android.view.View;

import com.mz.platform.base.BaseListActivity;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewUtils;
import com.fendenix.advert.R;
import com.fendenix.advert.api.ApiUrls;

/**
 * 直接下线列表
 */
public class DirectFansActivity extends BaseListActivity {

    /**
     * 点击事件
     */
    @OnClick({R.id.apf})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.apf: {// 返回
                finish();
                break;
            }
        }
    }

    @Override
    public void init() {
        ViewUtils.inject(this);

        setTitle(R.string.a7d);

        RequestParams params = new RequestParams();
        params.put("pageSize", 30);
        mListView.setAdapter(new DirectFansAdapter(this, mListView, ApiUrls.DIRECT_FANS_LIST, params));
    }

}
