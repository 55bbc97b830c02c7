/*
 * Static helpers that post an order serial number to three order endpoints and parse the refresh
 * reply. Each request method builds RequestParams holding only OrderSerialNo, posts it as JSON
 * through RequestManager and returns what postJson returns, while the reply arrives at the
 * caller's ApiCallback. parseRefreshOrder turns the refresh reply text into a RefreshOrderBean.
 */
package com.fendenix.advert.payment;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mz.platform.base.BaseResponseBean;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.async.RequestManager;
import com.mz.platform.util.async.RequestParams;
import com.fendenix.advert.api.ApiUrls;

import java.lang.reflect.Type;

import org.json.JSONObject;

/**
 * <br>手机支付相关请求</br>
 */
public class PaymentRequests {

    /**
     * Posts OrderSerialNo to ORDER_REFRESH; the reply can be read with parseRefreshOrder.
     */
    public static final String requestOrderRefresh(Context context, String orderSerialNo, ApiCallback<JSONObject> cb) {
        RequestParams params = new RequestParams();
        params.put("OrderSerialNo", orderSerialNo);

        String url = ApiUrls.ORDER_REFRESH;
        return RequestManager.getInstance(context).postJson(url, params, cb);
    }

    /**
     * Unwraps the Data field of the BaseResponseBean wrapper; gives null for null input, when Data
     * is absent, and for any exception during parsing.
     */
    public static final RefreshOrderBean parseRefreshOrder(String json) {
        RefreshOrderBean bean = null;
        if (json != null) {
            try {
                Gson gson = new Gson();
                Type type = new TypeToken<BaseResponseBean<RefreshOrderBean>>() {}.getType();
                BaseResponseBean<RefreshOrderBean> response = gson.fromJson(json, type);
                bean = response.Data;
            } catch (Exception ex) {
                ex.printStackTrace();
                bean = null;
            }
        }
        return bean;
    }

    /**
     * Same request shape as requestOrderRefresh, posted to ORDER_BALANCE_PAY.
     */
    public static final String requestBalancePay(Context context, String orderSerialNo, ApiCallback<JSONObject> cb) {
        RequestParams params = new RequestParams();

        params.put("OrderSerialNo", orderSerialNo);

        String url = ApiUrls.ORDER_BALANCE_PAY;

        return RequestManager.getInstance(context).postJson(url, params, cb);
    }

    /**
     * Same request shape again, posted to ORDER_CARD_PAY.
     */
    public static final String requestCardPay(Context context, String orderSerialNo, ApiCallback<JSONObject> cb) {
        RequestParams params = new RequestParams();
        params.put("OrderSerialNo", orderSerialNo);
        String url = ApiUrls.ORDER_CARD_PAY;

        return RequestManager.getInstance(context).postJson(url, params, cb);
    }
}
