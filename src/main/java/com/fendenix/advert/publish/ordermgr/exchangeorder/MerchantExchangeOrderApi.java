/*
 * Static helpers that send merchant exchange order requests and decode their responses. Each
 * request method except the count request picks the exchange mall or Miao mall URL from
 * MallConfig.currentMall at call time. It sends the params through RequestManager and returns the
 * request tag, which callers pass to progress dialogs. The parse methods unwrap
 * BaseResponseBean.Data with Gson. They return null when the body or Data is missing, or when
 * parsing throws.
 */
package com.fendenix.advert.publish.ordermgr.exchangeorder;

import android.content.Context;

import com.google.gson.Gson;
import com.mz.platform.base.BaseResponseBean;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.async.RequestManager;
import com.mz.platform.util.async.RequestParams;
import com.fendenix.advert.api.ApiUrls;

import java.util.List;

import org.json.JSONObject;

public class MerchantExchangeOrderApi implements ExchangeOrderModule {

    /**
     * The miaoId value is sent as OrgCode to a single count URL, whatever mall is current.
     */
    public static String requestOrderCount(Context context, long miaoId, ApiCallback<JSONObject> callback) {

		RequestParams params = new RequestParams();
		params.put("OrgCode", miaoId);
        String requestTag = RequestManager.getInstance(context).getJson(ApiUrls.MERCHANT_EXCHANGE_ORDER_COUNT, params, callback);
        return requestTag;
	}

    /**
     * Returns null rather than throwing, so callers must check the result before reading counts.
     */
    public static MerchantExchangeOrderCountBean parseOrderCount(String json) {

        MerchantExchangeOrderCountBean count = null;

        try {

            BaseResponseBean<MerchantExchangeOrderCountBean> responseBean = (BaseResponseBean<MerchantExchangeOrderCountBean>)
                    new Gson().fromJson(json, new OrderCountTypeToken().getType());
            if (responseBean != null && responseBean.Data != null) {

                count = responseBean.Data;
            }
        } catch (Exception e) {

            e.printStackTrace();
        }

        return count;
    }

    /**
     * The Miao mall URL is the default and is replaced when the exchange mall is current. The same
     * pattern repeats in the request methods below.
     */
    public static String requestExchangeList(Context context, RequestParams params, ApiCallback<JSONObject> callback) {

        String url = ApiUrls.MIAO_MALL_ORDER_LIST;
        if (MallConfig.currentMall == MallType.EXCHANGE_MALL) {

            url = ApiUrls.EXCHANGE_MALL_ORDER_LIST;
        }
        String requestTag = RequestManager.getInstance(context).getJson(url, params, callback);
        return requestTag;
    }

    /**
     * Sent with getJson, like the list and detail requests.
     */
    public static String requestExchangeAction(Context context, RequestParams params, ApiCallback<JSONObject> callback) {

        String url = ApiUrls.MIAO_MALL_ORDER_ACTION;
        if (MallConfig.currentMall == MallType.EXCHANGE_MALL) {

            url = ApiUrls.EXCHANGE_MALL_ORDER_ACTION;
        }
        String requestTag = RequestManager.getInstance(context).getJson(url, params, callback);
        return requestTag;
    }

    public static String requestOrderDetail(Context context, RequestParams params, ApiCallback<JSONObject> callback) {

        String url = ApiUrls.MIAO_MALL_ORDER_DETAIL;
        if (MallConfig.currentMall == MallType.EXCHANGE_MALL) {

            url = ApiUrls.EXCHANGE_MALL_ORDER_DETAIL;
        }
        String requestTag = RequestManager.getInstance(context).getJson(url, params, callback);
        return requestTag;
    }

    /**
     * Null means no detail could be read, whether from an empty Data field or a parse error.
     */
    public static MerchantExchangeOrderDetail parseOrderDetail(String json) {

        MerchantExchangeOrderDetail detail = null;

        try {

            BaseResponseBean<MerchantExchangeOrderDetail> responseBean = (BaseResponseBean<MerchantExchangeOrderDetail>)
                    new Gson().fromJson(json, new OrderDetailTypeToken().getType());
            if (responseBean != null && responseBean.Data != null) {

                detail = responseBean.Data;
            }
        } catch (Exception e) {

            e.printStackTrace();
        }

        return detail;
    }

    /**
     * Returns null on failure rather than an empty list, so callers can tell missing data from
     * zero addresses.
     */
    public static List<MerchantExchangeAddressBean> parseAddressList(String json) {

        List<MerchantExchangeAddressBean> addresses = null;

        try {

            BaseResponseBean<List<MerchantExchangeAddressBean>> responseBean = (BaseResponseBean<List<MerchantExchangeAddressBean>>)
                    new Gson().fromJson(json, new AddressListTypeToken().getType());
            if (responseBean != null && responseBean.Data != null) {

                addresses = responseBean.Data;
            }
        } catch (Exception e) {

            e.printStackTrace();
        }

        return addresses;
    }

    public static String requestSubmitExchange(Context context, RequestParams params, ApiCallback<JSONObject> callback) {

        String url = ApiUrls.MIAO_MALL_SUBMIT_EXCHANGE;
        if (MallConfig.currentMall == MallType.EXCHANGE_MALL) {

            url = ApiUrls.EXCHANGE_MALL_SUBMIT_EXCHANGE;
        }
        // Submit goes through postJson, unlike the list, action and detail requests.
        String requestTag = RequestManager.getInstance(context).postJson(url, params, callback);
        return requestTag;
    }

    public static String requestExchangeConfirm(Context context, RequestParams params, ApiCallback<JSONObject> callback) {

        String url = ApiUrls.MIAO_MALL_CONFIRM_EXCHANGE;
        if (MallConfig.currentMall == MallType.EXCHANGE_MALL) {

            url = ApiUrls.EXCHANGE_MALL_CONFIRM_EXCHANGE;
        }
        // Confirm also goes through postJson. The adapter shows the returned tag in its progress
        // dialog.
        String requestTag = RequestManager.getInstance(context).postJson(url, params, callback);
        return requestTag;
    }
}
