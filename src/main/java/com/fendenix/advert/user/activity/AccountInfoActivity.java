/*
 * Shows the user's account balances and links to withdrawal, income detail and other screens.
 * initData paints any per-customer cached response at once and then always asks the server for
 * fresh data, replacing the cache only with a response that parses into an AccountInfoBean;
 * initViewWhenDataReady writes the figures into the views. A successful withdrawal reloads the
 * data and sets a flag that makes both the title back button and the hardware back key finish with
 * RESULT_OK.
 */
package com.fendenix.advert.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.fendenix.advert.R;
import com.fendenix.advert.user.bean.AccountInfoBean;
import com.fendenix.advert.user.business.AccountBusiness;
import com.fendenix.base.BaseActivity;
import com.fendenix.base.BaseView;
import com.fendenix.business.BaseBusinessFor2;
import com.fendenix.contract.SystemBase;
import com.fendenix.utils.FileUtil;
import com.fendenix.utils.NumberUtil;
import com.mz.platform.util.ToastUtil;
import com.fendenix.utils.http.JsonHttpResponseHandler;

import org.json.JSONObject;

public class AccountInfoActivity extends BaseActivity implements View.OnClickListener
{
    /* 账户信息缓存 */
    private String             ACCOUNT_INFO_CACHE  = "AccountInfo";

    /**
     * Only mRequestCode is handled in onActivityResult; results for the other three go to the
     * superclass.
     */
    private final int          mRequestCode        = 24;
    private final int          mRequestCode2       = 23;
    private final int          mRequestCode3       = 22;
    private final int          mRequestCode4       = 21;

    /**
     * Null until cached or fetched data parses; the withdraw entry does nothing while it is null.
     */
    private AccountInfoBean    mAccountInfoBean    = null;
    /* 是否有提现 */
    private boolean            mHasWithDraw        = false;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_info_activity);
        /* 重写缓存路径 */
        ACCOUNT_INFO_CACHE = SystemBase.DATA_CACHE_PATH
                + SystemBase.customerId + ACCOUNT_INFO_CACHE;
        initData();
        initView();
    }

    private void initData()
    {
        /* 是否有缓存 */
        String cache = FileUtil.readFileByLines(ACCOUNT_INFO_CACHE).trim();
        // With a cache the figures appear immediately and no progress dialog is shown; without one
        // a dialog covers the wait for the server.
        if (!TextUtils.isEmpty(cache))
        {
            mAccountInfoBean = AccountBusiness.parseToAccountInfoBean(cache);
            if (mAccountInfoBean != null) initViewWhenDataReady();
        }
        else
        {
            /* 进度动画 */
            BaseView.showProgressDialog(this, "");
        }
        /* 去服务器拿去数据 */
        AccountBusiness.getAccountInfo(this, new JsonHttpResponseHandler()
        {
            @Override
            public void onSuccess(JSONObject response)
            {
                // The dialog was opened only when there was no cache, so it is closed under the
                // same condition.
                if (TextUtils.isEmpty(cache))
                {
                    /* 关闭进度动画 */
                    BaseView.CloseProgressDialog();
                }
                // The raw response is cached only once it has parsed into a bean. A null bean
                // only brings up the message and leaves any earlier figures on screen.
                mAccountInfoBean = AccountBusiness
                        .parseToAccountInfoBean(response.toString());
                if (mAccountInfoBean != null)
                {
                    /* 缓存 */
                    FileUtil.cacheStringToFile(response.toString(),
                            ACCOUNT_INFO_CACHE);
                    initViewWhenDataReady();
                }
                else
                    showCancelableMsg("", R.string.tip);
            }

            @Override
            public void onFailure(String responseBody, Throwable error)
            {
                if (TextUtils.isEmpty(cache))
                {
                    /* 关闭进度动画 */
                    BaseView.CloseProgressDialog();
                }
                // A failure keeps any cached figures on screen and only toasts the server's
                // message.
                ToastUtil.showToast(AccountInfoActivity.this,
                        BaseBusinessFor2.getResponseMsg(
                                AccountInfoActivity.this, responseBody),
                        Toast.LENGTH_LONG);
            }
        });
    }

    /*
     * 数据收到之初始化界面
     */
    private void initViewWhenDataReady()
    {
        ((TextView) findViewById(R.id.account_rest_of_tv))
                .setText("¥" + NumberUtil.parseToString(
                        String.valueOf(mAccountInfoBean.Balance)));

        ((TextView) findViewById(R.id.account_total_money_tv))
                .setText("¥"
                        + NumberUtil.parseToString(String.valueOf(
                                mAccountInfoBean.TotalEarnedMoney)));

        ((TextView) findViewById(R.id.get_sliver_tv))
                .setText(Html.fromHtml(getString(R.string.accountinfoactivity_get_sliver)
                        + "<font color=\"red\">¥" + NumberUtil.parseToString(
                                String.valueOf(
                                        mAccountInfoBean.TotalMoneyFromAds))
                        + "</font>"));
        // Each amount passes through String.valueOf and NumberUtil.parseToString and is prefixed
        // with ¥, with the sub-items wrapped in a red font tag for Html.fromHtml; the two income
        // entries get click listeners only here, so they do nothing until data has been shown
        // once.
        findViewById(R.id.get_sliver_tv).setOnClickListener(this);

        ((TextView) findViewById(R.id.get_fans_tv))
                .setText(Html.fromHtml(getString(R.string.accountinfoactivity_get_fans)
                        + "<font color=\"red\">¥" + NumberUtil.parseToString(
                                String.valueOf(
                                        mAccountInfoBean.TotalMoneyFromFans))
                        + "</font>"));
        findViewById(R.id.get_fans_tv).setOnClickListener(this);

        ((TextView) findViewById(R.id.crash_account_tv))
                .setText(Html.fromHtml(getString(R.string.accountinfoactivity_crash_account)
                        + "<font color=\"red\">¥" + NumberUtil.parseToString(
                                String.valueOf(mAccountInfoBean.LoveMoneyBalance))
                        + "</font>"));

        ((TextView) findViewById(R.id.withdrawed_tv))
                .setText(Html.fromHtml(
                        getString(R.string.accountinfoactivity_withdrawed)
                                + "<font color=\"red\">¥"
                                + NumberUtil.parseToString(String.valueOf(
                                        mAccountInfoBean.TotalWithdrawMoney))
                                + "</font>"));

    }

    private void initView()
    {
        ((TextView) findViewById(R.id.title))
                .setText(R.string.accountinfoactivity_title_string);
        findViewById(R.id.title_back).setOnClickListener(this);
        findViewById(R.id.withdraw_tv).setOnClickListener(this);
        findViewById(R.id.lover_offer_tv).setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.title_back:
                // After a completed withdrawal the caller receives RESULT_OK; otherwise no result
                // is set.
                if (mHasWithDraw) this.setResult(RESULT_OK);
                this.finish();
                break;
            case R.id.withdraw_tv:
                // 提现
                if (mAccountInfoBean == null) break;
                Intent intent = new Intent(AccountInfoActivity.this,
                        WithdrawActivity.class);
                // The withdraw screen receives the current balance as an extra; this case exits
                // earlier when no data has loaded.
                intent.putExtra("rest_money_num",
                        mAccountInfoBean.Balance);
                startActivityForResult(intent, mRequestCode);
                break;
            case R.id.get_sliver_tv:
                // 跳转到广告收益界面
                Intent intent2 = new Intent(AccountInfoActivity.this,
                        CheckstandMoneyInfoActivity.class);
                startActivityForResult(intent2, mRequestCode2);
                break;
            case R.id.get_fans_tv:
                // 跳转到粉丝收益界面
                Intent intent3 = new Intent(AccountInfoActivity.this,
                        CheckstandMoneyFromFansActivity.class);
                startActivityForResult(intent3, mRequestCode3);
                break;
            case R.id.lover_offer_tv:
                Intent intent4 = new Intent(AccountInfoActivity.this,
                        CompanyLoveOfferingActivity.class);
                startActivityForResult(intent4, mRequestCode4);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        if (requestCode == mRequestCode)
        {
            // Sets the flag and reruns initData, which after an earlier successful load finds the
            // cache and refreshes without a progress dialog.
            if (resultCode == RESULT_OK)
            {
                // 提现成功
                mHasWithDraw = true;
                // 刷新
                this.initData();
            }
        }
        else
            super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back is intercepted only after a withdrawal; otherwise the default handling finishes
        // without setting a result.
        if (keyCode == KeyEvent.KEYCODE_BACK && mHasWithDraw)
        {
            this.setResult(RESULT_OK);
            this.finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
