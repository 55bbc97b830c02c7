/*
 * Lists enterprise red packet income for a chosen month on the list screen provided by
 * AccountCommonListActivity. setInitDataView builds the first request from the current search
 * value and creates the loader that feeds the pull-to-refresh list, and each later month change
 * sends a new request through that same loader. Every request carries the month name and a page
 * size of 50.
 */
package com.fendenix.advert.mine.money;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import com.mz.platform.common.WebViewActivity;
import com.mz.platform.common.webview.WebKeys;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.view.OnClick;
import com.fendenix.advert.R;
import com.fendenix.advert.api.ApiUrls;

/**
 * Description: 企业红包
 */
public class MyMoneyFromEnterpriseActivity extends AccountCommonListActivity {
    private final int pageSize = 50;
    EnterpriseMoneyListLoader loader;

    @OnClick({R.id.left_view, R.id.right_view})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_view:
                finish();
                break;
            case R.id.right_view:
                // The right view opens the enterprise money illustration page.
                Intent redPacketDescription = new Intent(MyMoneyFromEnterpriseActivity.this, WebViewActivity.class);
                redPacketDescription.putExtra(WebViewActivity.WEB_TYPE_KEY, WebKeys.ENTERPRISE_MONEY_ILLUSTRATION);
                startActivity(redPacketDescription);
                break;
            default:
                break;
        }
    }

    @Override
    public void setInitDataView() {
        setRightTxt(R.string.illustration);
        setTitle(R.string.my_money_from_enterprise);

        // The listener reads the loader field when it fires, so it relies on the assignment below
        // having run.
        setConditonChangeListener(new ConditionChangeListener() {

            @Override
            public void onConditionChanged(boolean isPageUp, String name) {
                //选择月份
                RequestParams params = new RequestParams();
                params.put("Month", name);
                params.put("pageSize", pageSize);
                // Reloads the list through the loader with only the new month and the page size.
                loader.refresh(params);

            }
        });
        //开始请求数据
        RequestParams params = new RequestParams();
        params.put("Month", getParamSearchValue());
        params.put("pageSize", pageSize);
        // The loader also serves as the list adapter; the empty image, background and text set
        // below belong to it.
        loader = new EnterpriseMoneyListLoader(this, pullToRefreshListView, ApiUrls.MONEY_FROM_ENTERPRISE_LIST, params);
        loader.setEmptyImage(R.drawable.img_red_packet_no_money);
        loader.setEmptyBackgroundColor(Color.WHITE);
        loader.setEmptyText(R.string.my_money_from_enterprise_no);
        pullToRefreshListView.setAdapter(loader);

    }


}
