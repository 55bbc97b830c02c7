/*
 * Shows a company donation balance. When the launching intent carries a customer bean under
 * user_information, its CompanyIntegral is shown at once. Otherwise the balance is fetched through
 * AccountBusiness behind a progress dialog. initView runs right after that request starts, so the
 * fetched value is written later by initViewWhenDataReady.
 */
package com.fendenix.advert.user.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.fendenix.advert.R;
import com.fendenix.advert.user.bean.CustomerInformationBean;
import com.fendenix.advert.user.business.AccountBusiness;
import com.fendenix.base.BaseActivity;
import com.fendenix.base.BaseView;
import com.fendenix.business.BaseBusinessFor2;
import com.fendenix.utils.NumberUtil;
import com.mz.platform.util.ToastUtil;
import com.fendenix.utils.http.JsonHttpResponseHandler;

import org.json.JSONObject;

public class CompanyLoveOfferingActivity extends BaseActivity implements View.OnClickListener {

    private CustomerInformationBean mUserSliverBean = null;
    private double mRestMoney;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.company_love_count);

        if (null != getIntent()) {
            if (getIntent().hasExtra("user_information"))
                mUserSliverBean = (CustomerInformationBean) getIntent().getSerializableExtra("user_information");
            else
                initData();
        }
        initView();

    }

    /**
     * Both callbacks close the progress dialog before doing anything else. On failure, only a
     * toast is shown and the balance field is left untouched.
     */
    private void initData() {
        BaseView.showProgressDialog(this, "");
        AccountBusiness.getCompanyLoveMoneyBalance(this, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(JSONObject response) {
                BaseView.CloseProgressDialog();
                // optDouble returns NaN when Value is missing or not a number, and that NaN is
                // still passed on to the display.
                mRestMoney = response.optDouble("Value");
                initViewWhenDataReady();
            }

            @Override
            public void onFailure(String responseBody, Throwable error) {
                BaseView.CloseProgressDialog();
                ToastUtil.showToast(CompanyLoveOfferingActivity.this,
                        BaseBusinessFor2.getResponseMsg(CompanyLoveOfferingActivity.this, responseBody), Toast.LENGTH_LONG);
            }
        });
    }

    private void initViewWhenDataReady() {
        ((TextView) findViewById(R.id.company_lovecount_sliver)).setText("¥" + NumberUtil.parseToString(String.valueOf(mRestMoney)));
    }

    public void initView() {
        findViewById(R.id.title_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.title)).setText(R.string.company_love_title);
        // The cast to long drops any fraction, so 12.9 shows as 12. Unlike the fetched path, this
        // one adds no ¥ sign.
        if (mUserSliverBean != null) {
            ((TextView) findViewById(R.id.company_lovecount_sliver)).setText((long) mUserSliverBean.CompanyIntegral + "");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                this.finish();
                break;
            default:
                break;
        }
    }
}
