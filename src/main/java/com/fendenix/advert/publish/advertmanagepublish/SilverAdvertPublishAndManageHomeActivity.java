/*
 * Home screen linking four sections and showing two unread counters. On creation it inflates the
 * layout and asks SilverGoodManageApi for unread counts; on success the JSON is parsed into a
 * SilverAdvertUnreadBean whose AdvertCount and ProductCount fill the two badges. Each tile builds
 * an intent for its screen (advert manager, exchange goods manager, a web view, the second slot
 * list) and starts it; back just finishes.
 */
package com.fendenix.advert.publish.advertmanagepublish;

import android.content.Intent;
import android.view.View;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.common.WebViewActivity;
import com.mz.platform.common.webview.WebKeys;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.mz.platform.widget.RoundedCountView;
import com.fendenix.advert.R;
import com.fendenix.advert.publish.advertmgr.AdvertManagerActivity;

import org.json.JSONObject;

/**
 * 银币广告管理/发布
 */
public class SilverAdvertPublishAndManageHomeActivity extends BaseActivity {

    @ViewInject(R.id.ak1)
    private RoundedCountView mTvSilverAdvertNum;

    @ViewInject(R.id.ajw)
    private RoundedCountView mTvSilverGoodNum;

    @Override
    public void addViewIntoContent() {
        addView(R.layout.fn);
        setTitle(R.string.g5);

        requestUnreadCounts();
    }

    private void updateCounts(SilverAdvertUnreadBean bean) {
        mTvSilverAdvertNum.setCount(bean.AdvertCount);
        mTvSilverGoodNum.setCount(bean.ProductCount);
    }

    private void requestUnreadCounts() {
        SilverGoodManageApi.fetchAdvertUnread(this, new ApiCallback<JSONObject>(this) {
            @Override
            public void onSuccess(JSONObject object) {
                // Parses via the JSON string form; badges change only on this success path.
                SilverAdvertUnreadBean bean = SilverGoodManageApi.parseAdvertUnread(object.toString());
                updateCounts(bean);
            }

            // Errors are ignored, leaving the badges as the layout shows them.
            @Override
            public void onError(int errorCode, String errorMessage) {

            }
        });
    }

    @OnClick({R.id.apf, R.id.ajz, R.id.aju, R.id.ajt, R.id.ajx})
    private void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.apf:
                finish();
                break;

            case R.id.ajz:
                //点击进入发布银币广告
                intent = new Intent(this, AdvertManagerActivity.class);
                break;
            case R.id.aju:
                //点击进入发布积分兑换商品页
                intent = new Intent(this, SilverExchangeGoodManageActivity.class);
                break;
            case R.id.ajt:
                //点击进入兑换广告位

                intent = new Intent(this, WebViewActivity.class);
                // The only tile that adds an extra, selecting the web content by key.
                intent.putExtra(WebViewActivity.WEB_TYPE_KEY, WebKeys.checksumKey3);
                break;
            case R.id.ajx:
                //点击进入兑换积分兑换商品位
                intent = new Intent(this, SecExchangeGoodManageActivity.class);
                break;
        }
        // intent stays null for back, which finishes instead of starting a screen.
        if (intent != null)
            startActivity(intent);
    }
}
