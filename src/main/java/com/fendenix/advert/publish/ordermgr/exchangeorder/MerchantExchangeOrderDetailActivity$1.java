package com.fendenix.advert.publish.ordermgr.exchangeorder;

import android.text.TextUtils;

import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;

import org.json.JSONObject;

/**
 * Handles the order-detail request.
 */
class MerchantExchangeOrderDetailActivity$1 extends ApiCallback<JSONObject> {
    final MerchantExchangeOrderDetailActivity activity;

    MerchantExchangeOrderDetailActivity$1(MerchantExchangeOrderDetailActivity detailActivity, Object tag)
    {
        super(tag);
        this.activity = detailActivity;
    }

    /**
     * Error code 4001 shows the server message in the failed view, with no retry. Any other error
     * toasts the message and offers a retry that reloads.
     */
    @Override
    public void onError(int code, String msg) {
        this.activity.closeProgress();
        int errorCode = BaseApiHelper.parseErrorCode(msg);
        String errorMsg = BaseApiHelper.parseErrorMessage(msg);
        if (errorCode == 4001) {
            this.activity.showFailedView(errorMsg);
        } else {
            ToastUtil.showText(this.activity, BaseApiHelper.parseErrorMessage(msg));
            MerchantExchangeOrderDetailActivity$1$1 retryListener = new MerchantExchangeOrderDetailActivity$1$1(this);
            this.activity.showFailedView(retryListener);
        }
    }

    /**
     * Stores the parsed detail on the activity, so a later confirm can read its OrderCode, then
     * displays it.
     */
    @Override
    public void onSuccess(JSONObject object) {
        this.activity.closeProgress();
        if (!TextUtils.isEmpty(object.toString())) {
            this.activity.orderDetail = MerchantExchangeOrderApi.parseOrderDetail(object.toString());
            this.activity.showOrderDetail(this.activity.orderDetail);
        }
    }
}
