/*
 * Shows one exchange order and, in confirm mode, submits its exchange. addViewIntoContent reads
 * every extra and then loads the order: type 1144 shows the bean passed in the intent, and any
 * other type requests the detail by OrderCode and lets DetailCallback parse and display it.
 * showOrderDetail uses orderType to choose which sections are visible, falling back to the order's
 * Status when no type was given. The ae5 button runs submitExchange, and SubmitCallback reports
 * the result, sets RESULT_OK and closes the screen.
 */
package com.fendenix.advert.publish.ordermgr.exchangeorder;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.util.DateUtil;
import com.mz.platform.util.IntentUtils;
import com.mz.platform.util.MoneyUtils;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.fendenix.advert.R;
import com.fendenix.advert.api.AppConfig;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

/**
 * 兑换订单详情、兑换
 */
@SuppressLint("SimpleDateFormat")
public class MerchantExchangeOrderDetailActivity extends BaseActivity implements ExchangeOrderViewHolder {

    /**
     * Intent key for the serialized MerchantExchangeOrderDetail; it is used in type 1144, where no
     * detail request is made.
     */
    public static final String TAG_EXCHANGE_BEAN = "tag_exchange_bean";
    /**
     * From the org_code extra, -1 when missing; sent as OrgCode on submit.
     */
    private long orgCode;
    private long orderCode;
    /**
     * Sent as ExchangeCode; readExtras replaces the empty default with whatever the intent holds,
     * which may be null.
     */
    private String inputScanInfo = "";
    /**
     * Sent as ConfirmExchangeType only when positive; defaults to -1.
     */
    private int exchangeType;
    /**
     * Sent only when positive; readExtras defaults it to -1, while the 1144 branch of
     * showOrderDetail re-reads it with a default of 0.
     */
    private long exchangeAddressCode;
    /**
     * Displayed as the exchange location; replaced by the order's AddressName for state 3.
     */
    private String exchangeAddress;

    /**
     * Display state: 3 shows exchange info, 4 shows cancel info, 1144 shows exchange info plus the
     * confirm button, and anything else hides all three; -1 means derive it from the order's
     * Status.
     */
    private int orderType = 0;

    @ViewInject(R.id.ads)
    private LinearLayout mLlExchangeInfo;//兑换信息
    @ViewInject(R.id.ae0)
    private LinearLayout mLlCancelInfo;//取消信息
    @ViewInject(R.id.adl)
    private TextView mTvUserName;
    @ViewInject(R.id.adq)
    private TextView mTvProductCount;
    @ViewInject(R.id.adm)
    private TextView mTvProductName;
    @ViewInject(R.id.ado)
    private TextView mTvProductSpec;
    @ViewInject(R.id.adp)
    private TextView mTvProductPrice;
    @ViewInject(R.id.adr)
    private TextView mTvProductTime;//下单时间
    @ViewInject(R.id.ae2)
    private TextView mTvProductCanceleTime;//取消时间
    @ViewInject(R.id.ae4)
    private TextView mTvProductCanceleReason;//取消原因
    @ViewInject(R.id.ae5)
    private TextView mTvSureExchange;     //确认兑换按钮
    @ViewInject(R.id.adu)
    private TextView mTvProductExchangeTime;//兑换时间
    @ViewInject(R.id.adw)
    private TextView mTvProductExchangeAddress;//兑换地点
    @ViewInject(R.id.ady)
    private TextView mTvProductExchangePerson;//兑换人
    @ViewInject(R.id.adn)
    private LinearLayout mSpecWrapper;//商品规格

    /**
     * Set from the intent or by DetailCallback; submitExchange reads its OrderCode.
     */
    MerchantExchangeOrderDetail orderDetail;

    void showOrderDetail(MerchantExchangeOrderDetail detail) {
        if (detail != null) {
            // 未指定类型时按订单状态确定
            if (orderType == -1) {
                orderType = mapStatusToState(detail.Status);
            }
        }

        if (orderType == 3) {
            mLlExchangeInfo.setVisibility(View.VISIBLE);
            mLlCancelInfo.setVisibility(View.GONE);
            mTvSureExchange.setVisibility(View.GONE);
        } else if (orderType == 4) {
            mLlExchangeInfo.setVisibility(View.GONE);
            mLlCancelInfo.setVisibility(View.VISIBLE);
            mTvSureExchange.setVisibility(View.GONE);
        } //确认兑换
        else if (orderType == 1144) {
            // Confirm mode re-reads the scan info and address from the intent, this time with an
            // address-code default of 0.
            setTitle(R.string.am6);
            inputScanInfo = getIntent().getStringExtra("tag_input_scan_info");
            exchangeAddressCode = IntentUtils.getLongOrIntExtra(getIntent(), "tag_exchange_address_code", 0L);
            exchangeAddress = getIntent().getStringExtra("tag_exchange_address");

            mLlExchangeInfo.setVisibility(View.VISIBLE);
            mLlCancelInfo.setVisibility(View.GONE);
            mTvSureExchange.setVisibility(View.VISIBLE);
        } else {
            mLlExchangeInfo.setVisibility(View.GONE);
            mLlCancelInfo.setVisibility(View.GONE);
            mTvSureExchange.setVisibility(View.GONE);
        }

        // Visibility is already applied above; a null or empty product list leaves every text
        // field unchanged.
        if (detail != null && detail.Products != null && detail.Products.size() > 0) {
            Products product = detail.Products.get(0);
            mTvProductName.setText(product.ProductName);
            mTvUserName.setText(detail.UserName + "    " + detail.UserTel);
            mTvProductCount.setText(product.TransQty + "");
            mTvProductTime.setText(DateUtil.reformatDate(detail.OrderTime, "yyyy-MM-dd HH:mm"));
            mTvProductCanceleTime.setText(DateUtil.reformatDate(detail.CancelTime, "yyyy-MM-dd HH:mm"));
            mTvProductCanceleReason.setText(detail.CancelReason + "");
            //当前兑换人（登录者）
            String exchangePerson = "" + AppConfig.customerInfo.TrueName;
            //当前兑换地点
            if (orderType == 3) {
                exchangeAddress = detail.AddressName;
                exchangePerson = detail.Operator;
            }
            mTvProductExchangeTime.setText(DateUtil.reformatDate(detail.ExchangeTime, "yyyy-MM-dd HH:mm"));

            // 是从扫码界面过来确认兑换
            if (orderType == 1144) {
                // When confirming, the current device time replaces the order's exchange time.
                Date date = new Date();
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                mTvProductExchangeTime.setText(format.format(date));
            }
            mTvProductExchangeAddress.setText(exchangeAddress + "");
            mTvProductExchangePerson.setText(exchangePerson + "");
            //规格不为空 则显示
            if (product.ProductSpec != null && !product.ProductSpec.equals("")) {
                mSpecWrapper.setVisibility(View.VISIBLE);
                mTvProductSpec.setText(product.ProductSpec);
            } else {
                mSpecWrapper.setVisibility(View.GONE);
            }
            // MIAO_MALL shows the cash price plus the silver price; every other mall shows the
            // silver price only. Both amounts are formatted to 2 decimals.
            if (MallConfig.currentMall == MallType.MIAO_MALL) {
                mTvProductPrice.setText("￥" + MoneyUtils.formatAmount(product.CashPrice, 2, false) + " + " + MoneyUtils.formatAmount(product.SilverPrice, 2, false) + "银元");
            } else {
                mTvProductPrice.setText(MoneyUtils.formatAmount(product.SilverPrice, 2, false) + "银元");
            }
        }
    }

    /**
     * 将兑换订单的订单状态转化为订单状态
     */
    private int mapStatusToState(int state) {
        // Maps 101–103 to 1, 201 to 2, 501 to 3, and 204, 205, 504, 505 and 506 to 4; any other
        // Status gives 0, which hides all three sections.
        int result = 0;
        switch (state) {
            case 101:
            case 102:
            case 103:
                result = 1;
                break;
            case 201:
                result = 2;
                break;
            case 501:
                result = 3;
                break;
            case 204:
            case 205:
            case 504:
            case 505:
            case 506:
                result = 4;
                break;

        }

        return result;
    }

    /**
     * Missing extras default to -1 for the ids and the types, and to null for the strings and the
     * bean.
     */
    private void readExtras() {
        if (getIntent() != null) {
            orgCode = IntentUtils.getLongOrIntExtra(getIntent(), "org_code", -1L);
            orderCode = IntentUtils.getLongOrIntExtra(getIntent(), "tag_order_code", -1L);
            orderType = getIntent().getIntExtra("tag_order_type", -1);
            inputScanInfo = getIntent().getStringExtra("tag_input_scan_info");
            exchangeType = getIntent().getIntExtra("tag_exchange_type", -1);
            exchangeAddressCode = IntentUtils.getLongOrIntExtra(getIntent(), "tag_exchange_address_code", -1L);
            exchangeAddress = getIntent().getStringExtra("tag_exchange_address");
            // Stays null when no bean was passed; in type 1144 nothing is then displayed.
            orderDetail = (MerchantExchangeOrderDetail) getIntent().getSerializableExtra(TAG_EXCHANGE_BEAN);
        }
    }

    /**
     * Also called by RetryListener after a failed load.
     */
    final void loadOrderDetail() {
        if (orderType == 1144) {
            if (orderDetail != null) {
                showOrderDetail(orderDetail);
            }
        } else {
            RequestParams params = new RequestParams();
            params.put("OrderCode", orderCode);
            showProgress(MerchantExchangeOrderApi.requestExchangeAction(this, params, new DetailCallback(this, this)), false);
        }

    }

    /**
     * orderDetail must be non-null here, because its OrderCode is sent rather than the orderCode
     * extra.
     */
    private void submitExchange() {
        RequestParams params = new RequestParams();
        params.put("OrgCode", orgCode);
        params.put("ExchangeCode", inputScanInfo);
        params.put("OrderCode", orderDetail.OrderCode);
        // Optional values are omitted when not positive, so the -1 and 0 defaults are never sent.
        if (exchangeAddressCode > 0) {
            params.put("ExchangeAddressCode", exchangeAddressCode);
        }
        if (exchangeType > 0) {
            params.put("ConfirmExchangeType", exchangeType);
        }

        showProgress(MerchantExchangeOrderApi.requestSubmitExchange(this, params, new SubmitCallback(this, this)), false);
    }

    @Override
    public void addViewIntoContent() {
        addView(R.layout.eq);
        setTitle(R.string.am5);

        // readExtras must come first, because orderType and orderCode decide how loadOrderDetail
        // loads the order.
        readExtras();
        loadOrderDetail();

    }

    @OnClick({R.id.apf, R.id.ae5})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.apf:
                finish();
                break;
            case R.id.ae5:
                submitExchange();
                break;
        }
    }

    /**
     * Static nested class holding an explicit activity reference instead of being an inner class.
     */
    private static final class DetailCallback extends ApiCallback<JSONObject> {
        final MerchantExchangeOrderDetailActivity activity;

        DetailCallback(MerchantExchangeOrderDetailActivity detailActivity, Object tag)
        {
            super(tag);
            this.activity = detailActivity;
        }

        @Override
        public void onError(int code, String msg) {
            this.activity.closeProgress();
            int errorCode = BaseApiHelper.parseErrorCode(msg);
            String errorMsg = BaseApiHelper.parseErrorMessage(msg);
            // Error 4001 shows the failure view with its message and no retry; any other error
            // shows a toast and a failure view whose click re-runs loadOrderDetail.
            if (errorCode == 4001) {
                this.activity.showFailedView(errorMsg);
            } else {
                ToastUtil.showText(this.activity, BaseApiHelper.parseErrorMessage(msg));
                this.activity.showFailedView(new RetryListener(this));
            }
        }

        @Override
        public void onSuccess(JSONObject object) {
            this.activity.closeProgress();
            if (!TextUtils.isEmpty(object.toString())) {
                // The parsed bean replaces orderDetail, so a later submitExchange uses the
                // server's OrderCode.
                this.activity.orderDetail = MerchantExchangeOrderApi.parseOrderDetail(object.toString());
                this.activity.showOrderDetail(this.activity.orderDetail);
            }
        }
    }

    /**
     * Reaches the activity through the callback it wraps.
     */
    private static final class RetryListener implements View.OnClickListener {
        final DetailCallback callback;

        RetryListener(DetailCallback callback)
        {
            this.callback = callback;
        }

        @Override
        public void onClick(View view) {
            this.callback.activity.loadOrderDetail();
        }
    }

    private static final class SubmitCallback extends ApiCallback<JSONObject> {
        final MerchantExchangeOrderDetailActivity activity;

        SubmitCallback(MerchantExchangeOrderDetailActivity detailActivity, Object tag)
        {
            super(tag);
            this.activity = detailActivity;
        }

        @Override
        public void onError(int code, String msg) {
            this.activity.closeProgress();
            ToastUtil.showText(this.activity, BaseApiHelper.parseErrorMessage(msg));
        }

        @Override
        public void onSuccess(JSONObject object) {
            this.activity.closeProgress();
            // RESULT_OK is set before finish so that the calling screen receives it; on error the
            // screen stays open for another attempt.
            ToastUtil.showStringResource(this.activity, R.string.amd);
            this.activity.setResult(RESULT_OK);
            this.activity.finish();
        }
    }
}
