/*
 * Merchant VIP certification screen: it shows the VIP status, service fee and terms, and starts
 * the purchase of the certification. onCreate starts an asynchronous fetch of the VIP info and
 * binds the static views, choosing the colored or gray badge by isVip, which reads IsPay from the
 * stored login data. When the fetch succeeds, initViewWhenDataReady fills in the expiry, the
 * service staff number, or the fee and term text. The buy button sends buyGold with a service
 * number, saves that number, and opens PaymentSelectMainActivity with the returned order fields.
 * The info bean set by the fetch callback is shared with the click handler, which does nothing
 * until the bean is loaded.
 */
package com.fendenix.advert.enterprise.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fendenix.advert.R;
import com.fendenix.advert.enterprise.bean.MerchantVipAuthenInfoBean;
import com.fendenix.advert.enterprise.business.MerchantGoldBusiness;
import com.fendenix.advert.enterprise.business.MerchantVipAuthenBusiness;
import com.fendenix.base.BaseActivity;
import com.fendenix.base.BaseView;
import com.fendenix.bean.OrderUnifyBean;
import com.fendenix.business.BaseBusiness;
import com.fendenix.business.LoginBusiness;
import com.fendenix.utils.TimeUtil;
import com.mz.platform.util.ToastUtil;
import com.fendenix.utils.bitmap.BitmapUtil;
import com.fendenix.utils.http.JsonHttpResponseHandler;
import com.fendenix.utils.payment.PaymentSelectMainActivity;

import org.json.JSONObject;

/**
 * 商铺的vip认证
 */
public class MerchantVipAuthenActivity extends BaseActivity implements OnClickListener {

    /**
     * Holds the full-color badge for VIP users and a grayscale copy for everyone else.
     */
    private ImageView mImageView;
    private Button mTitleOptbtn;
    private EditText mServerNumEditView;
    private Button mVipBuyBtn;
    private TextView mVipDeadTimeTextView;
    private TextView mServerNumTextView;

    /**
     * Null until the fetch succeeds; the buy click is ignored while it is null.
     */
    private MerchantVipAuthenInfoBean mMerchantVipAuthenInfoBean;
    /**
     * Set from the buyGold response and read right away to fill the payment intent.
     */
    private OrderUnifyBean OrderUnifyBean;

    private int mRequestCode = 24;
    /**
     * Kept in a field so the success callback saves the same number that was sent with the order.
     */
    private String serviceNo = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.merchant_vip_authen_activity);
        // initData only starts the request; initViewWhenDataReady runs later from the callback and
        // uses mServerNumEditView, so initView must have bound the views by then.
        initData();
        initView();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Both callbacks close this dialog, so it is dismissed whether the fetch succeeds or
        // fails.
        BaseView.showProgressDialog(this, "");
        MerchantVipAuthenBusiness.getEnterpriseVipInformation(this, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(JSONObject response) {
                BaseView.CloseProgressDialog();
                mMerchantVipAuthenInfoBean = MerchantVipAuthenBusiness.parseToMerchantVipAuthenInfoBean(response.toString());
                initViewWhenDataReady();
            }

            @Override
            public void onFailure(String content, Throwable error) {
                BaseView.CloseProgressDialog();
                ToastUtil.showToast(MerchantVipAuthenActivity.this, BaseBusiness.getResponseMsg(MerchantVipAuthenActivity.this, content),
                        Toast.LENGTH_LONG);
            }

        });

    }

    /**
     * 数据已经准备好后的初始化
     */
    private void initViewWhenDataReady() {
        // VIP status comes from the stored login data, not from the fetched bean, which here only
        // supplies the display values.
        if (isVip()) {
            // vip时显示到期时间和服务工号，隐藏购买说明
            mVipDeadTimeTextView = (TextView) findViewById(R.id.vip_time_deadtime_tv_mvaa);
            mServerNumTextView = (TextView) findViewById(R.id.vip_server_num_tv_mvaa);
            mVipDeadTimeTextView.setVisibility(View.VISIBLE);
            // If formatting DueTime to "yyyy-MM-dd HH:mm" gives an empty string, the raw DueTime
            // is shown instead.
            mVipDeadTimeTextView.setText("VIP到期："
                    + (TextUtils.isEmpty(TimeUtil.formatDate(mMerchantVipAuthenInfoBean.DueTime, "yyyy-MM-dd HH:mm")) ? mMerchantVipAuthenInfoBean.DueTime : TimeUtil
                            .formatDate(mMerchantVipAuthenInfoBean.DueTime, "yyyy-MM-dd HH:mm")));
            mServerNumTextView.setVisibility(View.VISIBLE);
            mServerNumTextView.setText("服务工号：" + mMerchantVipAuthenInfoBean.ServicePersonnelNumber);
            findViewById(R.id.vip_title_tv).setVisibility(View.GONE);
            findViewById(R.id.vip_descript_tv_mvaa).setVisibility(View.GONE);
        } else {
            // 不是vip时显示服务费和服务期限
            ((TextView) findViewById(R.id.vip_descript_tv_mvaa)).setText(Html.fromHtml("<font color=\"black\">服务费："
                    + "</font><font color=\"red\">¥" + mMerchantVipAuthenInfoBean.ServiceCharge
                    + "</font><br/><font color=\"black\">服务期限："
                    + "</font><font color=\"red\">"
                    + mMerchantVipAuthenInfoBean.ServiceDeadline
                    + "年</font>"));
        }

        // 有推荐人
        if (!TextUtils.isEmpty(mMerchantVipAuthenInfoBean.ServicePersonnelNumber)) {
            // Runs for VIP and non-VIP users alike: an existing staff number is shown read-only
            // and the input for typing one is hidden.
            mServerNumTextView = (TextView) findViewById(R.id.vip_server_num_tv_mvaa);
            mServerNumTextView.setVisibility(View.VISIBLE);
            mServerNumTextView.setText("服务工号：" + mMerchantVipAuthenInfoBean.ServicePersonnelNumber);
            findViewById(R.id.vip_is_driver_view_mvaa).setVisibility(View.GONE);
            mServerNumEditView.setVisibility(View.GONE);
            findViewById(R.id.vip_server_num_title_tv_mvaa).setVisibility(View.GONE);
        }
        ((TextView) findViewById(R.id.vip_descript2_tv_mvaa)).setText("服务内容：\n" + mMerchantVipAuthenInfoBean.ServiceContent);
    }

    /**
     * 初始化View
     */
    private void initView() {
        findViewById(R.id.title_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.title)).setText(R.string.merchant_vip_authen_string);
        mServerNumEditView = (EditText) findViewById(R.id.vip_server_num_et_mvaa);
        mVipBuyBtn = (Button) findViewById(R.id.vip_buy_function_btn_mvaa);
        mVipBuyBtn.setOnClickListener(this);
        mImageView = (ImageView) findViewById(R.id.vip_is_icon_img_mvaa);
        if (isVip()) {
            findViewById(R.id.vip_authen_title_tv_mvaa).setVisibility(View.VISIBLE);
            mImageView.setBackgroundResource(R.drawable.merchant_vip_authen_img);
            // 隐藏掉立刻认证按钮
            mVipBuyBtn.setVisibility(View.GONE);
            // 隐藏服务工号输入
            findViewById(R.id.vip_is_driver_view_mvaa).setVisibility(View.GONE);
            mServerNumEditView.setVisibility(View.GONE);
            findViewById(R.id.vip_server_num_title_tv_mvaa).setVisibility(View.GONE);
        } else {
            // Non-VIP users get a grayscale copy of the same badge, and the small badge icon is
            // hidden.
            mImageView.setBackgroundDrawable(new BitmapDrawable(BitmapUtil.getGrayBitmap(this, R.drawable.merchant_vip_authen_img)));
            findViewById(R.id.vip_is_icon_little_img_mvaa).setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                // Closes with RESULT_OK and no data, whatever the VIP state.
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.vip_buy_function_btn_mvaa:
                if (mMerchantVipAuthenInfoBean == null) {
                    break;
                }
                // A staff number already on record wins over the typed one; the typed value is
                // trimmed and may be empty.
                if (!TextUtils.isEmpty(mMerchantVipAuthenInfoBean.ServicePersonnelNumber)) {
                    serviceNo = mMerchantVipAuthenInfoBean.ServicePersonnelNumber;
                } else {
                    serviceNo = mServerNumEditView.getText().toString().trim();
                }
                BaseView.showProgressDialog(this, "");
                MerchantGoldBusiness.buyGold(this, serviceNo, new JsonHttpResponseHandler() {

                    @Override
                    public void onSuccess(JSONObject response) {
                        BaseView.CloseProgressDialog();
                        OrderUnifyBean = MerchantGoldBusiness.parseToOrderUnifyBean(response.toString());
                        // The number is saved only after the order is created, so a failed request
                        // stores nothing.
                        MerchantGoldBusiness.saveToDb(MerchantVipAuthenActivity.this, serviceNo);
                        Intent intent = new Intent(MerchantVipAuthenActivity.this, PaymentSelectMainActivity.class);
                        intent.putExtra("order_id", OrderUnifyBean.OrderSerialNo);
                        intent.putExtra("total_price", OrderUnifyBean.TotalPrice);
                        intent.putExtra("order_type", OrderUnifyBean.OrderType);
                        intent.putExtra("product_name", getString(R.string.merchant_vip_pay_string));
                        // The quantity is fixed at one, and the unit price comes from the fetched
                        // ServiceCharge rather than from the order.
                        intent.putExtra("product_num", Long.valueOf(1L));
                        intent.putExtra("product_price", Double.valueOf(mMerchantVipAuthenInfoBean.ServiceCharge));
                        startActivityForResult(intent, mRequestCode);
                    }

                    @Override
                    public void onFailure(String content, Throwable error) {
                        BaseView.CloseProgressDialog();
                        // The error text taken from the response is shown under the R.string.tip
                        // title.
                        showMsg(BaseBusiness.getResponseMsg(MerchantVipAuthenActivity.this, content), R.string.tip);
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * 是否已经流程认证
     */
    private boolean isVip() {
        // Only IsPay equal to 1 counts as VIP; the login data is parsed again on every call.
        return LoginBusiness.parseUserInfo(this).IsPay == 1;
    }
}
