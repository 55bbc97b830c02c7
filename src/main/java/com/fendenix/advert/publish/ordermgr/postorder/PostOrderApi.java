/*
 * Builds and sends the mail-order management requests through RequestManager and turns their JSON
 * replies into beans with Gson. Most request methods read the shared MallState.mall to pick
 * between an exchange-mall and a miao-mall URL for the same action, so that field must hold the
 * right mall before a call; requestCount and requestPostOrderConfig use one fixed URL. Some
 * requests go out as GET through getJson and the rest as POST through postJson, and each hands
 * back the String RequestManager returns. The parse methods unwrap a BaseResponseBean and return
 * its Data, or null.
 */
package com.fendenix.advert.publish.ordermgr.postorder;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.base.BaseResponseBean;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.async.RequestManager;
import com.mz.platform.util.async.RequestParams;
import com.fendenix.advert.api.ApiUrls;
import com.fendenix.advert.publish.ordermgr.exchangeorder.MallType;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 邮购订单管理相关的API
 */

public class PostOrderApi extends BaseApiHelper {

    /**
     * Takes no request parameters and ignores MallState, so both malls read their count from the
     * same URL.
     */
    public static String requestCount(Context context,ApiCallback<JSONObject> callback) {

        String url = ApiUrls.POST_ORDER_COUNT;
        return RequestManager.getInstance(context).getJson(url, callback);
    }

    /**
     * GET request. When MallState.mall is EXCHANGE_MALL the exchange-mall list URL is used, and
     * when it is MIAO_MALL the miao-mall one; every mall-dependent method below repeats this
     * two-way choice.
     */
    public static String requestOrderList(Context context, RequestParams params,
                                          ApiCallback<JSONObject> callback) {

        String url = null;
        if(MallState.mall == MallType.EXCHANGE_MALL) {
            url = ApiUrls.POST_ORDER_LIST_EXCHANGE;
        }
        else if(MallState.mall == MallType.MIAO_MALL)
        {
            url = ApiUrls.POST_ORDER_LIST_MIAO;
        }

        return RequestManager.getInstance(context).getJson(url, params, callback);
    }

    /*获取订单详情*/
    public static String requestOrderDetail(Context context, RequestParams params,
                                            ApiCallback<JSONObject> callback) {

        // GET for one order's detail; params are forwarded unchanged to RequestManager.
        String url = null;
        if(MallState.mall == MallType.EXCHANGE_MALL) {
            url = ApiUrls.POST_ORDER_DETAIL_EXCHANGE;
        }
        else if(MallState.mall == MallType.MIAO_MALL)
        {
            url = ApiUrls.POST_ORDER_DETAIL_MIAO;
        }
        return RequestManager.getInstance(context).getJson(url, params, callback);
    }

    /*获取支持的物流公司*/
    public static String requestLogisticsCompanies(Context context, RequestParams params,
                                                  ApiCallback<JSONObject> callback){

        // GET for the supported logistics companies, chosen per mall like the others.
        String url = null;
        if(MallState.mall == MallType.EXCHANGE_MALL) {
            url = ApiUrls.LOGISTICS_COMPANIES_EXCHANGE;
        }
        else if(MallState.mall == MallType.MIAO_MALL)
        {
            url = ApiUrls.LOGISTICS_COMPANIES_MIAO;
        }
        return RequestManager.getInstance(context).getJson(url, params, callback);
    }

    /*提交发货*/
    public static String requestSubmitShipment(Context context, RequestParams params,
                                               ApiCallback<JSONObject> callback){

        // Submitting a shipment is sent as POST, with the caller's params as the body.
        String url = null;
        if(MallState.mall == MallType.EXCHANGE_MALL) {
            url = ApiUrls.SUBMIT_SHIPMENT_EXCHANGE;
        }
        else if(MallState.mall == MallType.MIAO_MALL)
        {
            url = ApiUrls.SUBMIT_SHIPMENT_MIAO;
        }
        return RequestManager.getInstance(context).postJson(url, params, callback);
    }

    /*修改订单*/
    public static String requestModifyOrder(Context context, RequestParams params,
                                            ApiCallback<JSONObject> callback){

        // POST to the mall's modify-order URL.
        String url = null;
        if(MallState.mall == MallType.EXCHANGE_MALL) {
            url = ApiUrls.MODIFY_ORDER_EXCHANGE;
        }
        else if(MallState.mall == MallType.MIAO_MALL)
        {
            url = ApiUrls.MODIFY_ORDER_MIAO;
        }
        return RequestManager.getInstance(context).postJson(url, params, callback);
    }

    /*确认收货*/
    public static String requestConfirmReceipt(Context context, RequestParams params,
                                               ApiCallback<JSONObject> callback){

        // POST to the mall's confirm-receipt URL.
        String url = null;
        if(MallState.mall == MallType.EXCHANGE_MALL) {
            url = ApiUrls.CONFIRM_RECEIPT_EXCHANGE;
        }
        else if(MallState.mall == MallType.MIAO_MALL)
        {
            url = ApiUrls.CONFIRM_RECEIPT_MIAO;
        }
        return RequestManager.getInstance(context).postJson(url, params, callback);
    }

    /*关闭换购订单 */
    public static String requestCancelOrder(Context context, RequestParams params, ApiCallback<JSONObject> callback) {

        // POST to the mall's cancel-order URL.
        String url = null;
        if(MallState.mall == MallType.EXCHANGE_MALL) {
            url = ApiUrls.CANCEL_ORDER_EXCHANGE;
        }
        else if(MallState.mall == MallType.MIAO_MALL)
        {
            url = ApiUrls.CANCEL_ORDER_MIAO;
        }
        return RequestManager.getInstance(context).postJson(url, params, callback);
    }

    /**
     * Calls put on the caller's own params object rather than a copy, so the ExchangeType entry is
     * sent on every exchange-status request and stays on that object if the caller reuses it.
     */
    public static String requestExchangeStatus(Context context, RequestParams params,
                                               ApiCallback<JSONObject> callback) {
        params.put("ExchangeType", 0);

        String url = null;
        if(MallState.mall == MallType.EXCHANGE_MALL) {
            url = ApiUrls.EXCHANGE_STATUS_EXCHANGE;
        }
        else if(MallState.mall == MallType.MIAO_MALL)
        {
            url = ApiUrls.EXCHANGE_STATUS_MIAO;
        }
        return RequestManager.getInstance(context).postJson(url, params, callback);
    }

    /*修改物流信息*/
    public static String requestUpdateLogistics(Context context, RequestParams params,
                                                ApiCallback<JSONObject> callback) {

        // POST to the mall's update-logistics URL.
        String url = null;
        if(MallState.mall == MallType.EXCHANGE_MALL) {
            url = ApiUrls.UPDATE_LOGISTICS_EXCHANGE;
        }
        else if(MallState.mall == MallType.MIAO_MALL)
        {
            url = ApiUrls.UPDATE_LOGISTICS_MIAO;
        }
        return RequestManager.getInstance(context).postJson(url, params, callback);
    }

    /*商家关闭并退换换购订单*/
    public static String requestRefundOrder(Context context, RequestParams params,
                                            ApiCallback<JSONObject> callback) {

        // POST to the mall's refund-order URL.
        String url = null;
        if(MallState.mall == MallType.EXCHANGE_MALL) {
            url = ApiUrls.REFUND_ORDER_EXCHANGE;
        }
        else if(MallState.mall == MallType.MIAO_MALL)
        {
            url = ApiUrls.REFUND_ORDER_MIAO;
        }
        return RequestManager.getInstance(context).postJson(url, params, callback);
    }

    /**
     * Package-private aliases of the two agree-refund URLs, which requestAgreeRefund picks from
     * instead of reading ApiUrls directly.
     */
    static final String AGREE_REFUND_EXCHANGE = ApiUrls.AGREE_REFUND_EXCHANGE;
    static final String AGREE_REFUND_MIAO = ApiUrls.AGREE_REFUND_MIAO;

    /*商家同意退款*/
    public static String requestAgreeRefund(Context context, RequestParams params,
                                            ApiCallback<JSONObject> callback) {

        // POST to one of the two aliases above, chosen by MallState.mall.
        String url = null;
        if(MallState.mall == MallType.EXCHANGE_MALL) {
            url = AGREE_REFUND_EXCHANGE;
        }
        else if(MallState.mall == MallType.MIAO_MALL)
        {
            url = AGREE_REFUND_MIAO;
        }
        return RequestManager.getInstance(context).postJson(url, params, callback);
    }

    /*订单评论*/
    public static String requestAddComment(Context context, RequestParams params,
                                           ApiCallback<JSONObject> callback) {

        // POST to the mall's add-comment URL.
        String url = null;
        if(MallState.mall == MallType.EXCHANGE_MALL) {
            url = ApiUrls.ADD_COMMENT_EXCHANGE;
        }
        else if(MallState.mall == MallType.MIAO_MALL)
        {
            url = ApiUrls.ADD_COMMENT_MIAO;
        }
        return RequestManager.getInstance(context).postJson(url, params, callback);
    }

    /*物流公司列表*/
    public static String requestLogisticsList(Context context, RequestParams params,
                                              ApiCallback<JSONObject> callback) {

        // GET for the mall's logistics list.
        String url = null;
        if(MallState.mall == MallType.EXCHANGE_MALL) {
            url = ApiUrls.LOGISTICS_LIST_EXCHANGE;
        }
        else if(MallState.mall == MallType.MIAO_MALL)
        {
            url = ApiUrls.LOGISTICS_LIST_MIAO;
        }
        return RequestManager.getInstance(context).getJson(url, params, callback);
    }

    /*查看物流跟踪记录*/
    public static String requestProcessList(Context context, RequestParams params,
                                            ApiCallback<JSONObject> callback){

        // GET for the mall's tracking records; the reply text suits parseProcessList, whose result
        // ProcessTimelineAdapter and MailOrderProcessAdapter display.
        String url = null;
        if(MallState.mall == MallType.EXCHANGE_MALL) {
            url = ApiUrls.PROCESS_LIST_EXCHANGE;
        }
        else if(MallState.mall == MallType.MIAO_MALL)
        {
            url = ApiUrls.PROCESS_LIST_MIAO;
        }
        return RequestManager.getInstance(context).getJson(url, params, callback);
    }

    /*商家主页配置*/
    public static String requestPostOrderConfig(Context context, RequestParams params,
                                                ApiCallback<JSONObject> callback){

        // Fixed URL sent as POST whatever MallState.mall holds.
        String url = ApiUrls.POST_ORDER_CONFIG;

        return RequestManager.getInstance(context).postJson(url, params, callback);
    }

    /**
     * 解析订单数
     *
     * @param json
     * @return
     */
    public static MerchantPostOrderCountBean parseOrderCount(String json) {

        // Stays null unless Gson builds a response, so every failure path below ends in a null
        // result.
        BaseResponseBean<MerchantPostOrderCountBean> response = null;

        // TextUtils.isEmpty is true for null as well as for empty text, so neither reaches Gson.
        if (!TextUtils.isEmpty(json)) {

            Gson gson = new Gson();
            // The anonymous TypeToken subclass keeps the full generic type
            // BaseResponseBean<MerchantPostOrderCountBean> at runtime, which a plain class literal
            // would lose to type erasure; without it Data would not be built as the bean type.
            Type type = new TypeToken<BaseResponseBean<MerchantPostOrderCountBean>>() {
            }.getType();

            try {
                response = gson.fromJson(json, type);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Null here means no text, a parse failure or a JSON null reply; a parsed reply may also
        // carry a null Data, so callers must check the result either way.
        return null != response ? response.Data : null;
    }

    /**
     * 解析订单统计列表
     *
     * @param json
     * @return
     */
    public static ArrayList<MerchantPostOrderSummaryBean> parseSummaryList(String json) {

        // Same unwrapping as parseOrderCount, with an ArrayList of summary beans as Data; each
        // entry's Status and Count come from JSON keys of exactly those names.
        BaseResponseBean<ArrayList<MerchantPostOrderSummaryBean>> response = null;

        if (!TextUtils.isEmpty(json)) {

            Gson gson = new Gson();
            Type type = new TypeToken<BaseResponseBean<ArrayList<MerchantPostOrderSummaryBean>>>() {
            }.getType();

            try {
                response = gson.fromJson(json, type);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return null != response ? response.Data : null;
    }

    /**
     * 解析移动订单详情
     *
     * @param json
     * @return
     */
    public static MerchantPostOrderDetailBean parseOrderDetail(String json) {

        // Detail replies are unwrapped the same way; any failure yields null rather than an
        // exception.
        BaseResponseBean<MerchantPostOrderDetailBean> response = null;

        if (!TextUtils.isEmpty(json)) {

            Gson gson = new Gson();
            Type type = new TypeToken<BaseResponseBean<MerchantPostOrderDetailBean>>() {
            }.getType();

            try {
                response = gson.fromJson(json, type);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return null != response ? response.Data : null;
    }

    /**
     * 解析支持的物流公司列表
     *
     * @param json
     * @return
     */
    public static ArrayList<LogisticsCompanyBean> parseLogisticsCompanies(String json) {

        // Data here is the ArrayList of logistics companies, or null on empty or unparseable text.
        BaseResponseBean<ArrayList<LogisticsCompanyBean>> response = null;

        if (!TextUtils.isEmpty(json)) {

            Gson gson = new Gson();
            Type type = new TypeToken<BaseResponseBean<ArrayList<LogisticsCompanyBean>>>() {
            }.getType();

            try {
                response = gson.fromJson(json, type);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return null != response ? response.Data : null;
    }

    /**
     * 解析物流信息
     *
     * @param json
     * @return
     */
    public static List<MerchantMailOrderProcessBean> parseProcessList(String json) {

        // Gson builds an ArrayList, which is returned under the wider List type the adapters
        // accept.
        BaseResponseBean<ArrayList<MerchantMailOrderProcessBean>> response = null;

        if (!TextUtils.isEmpty(json)) {

            Gson gson = new Gson();
            Type type = new TypeToken<BaseResponseBean<ArrayList<MerchantMailOrderProcessBean>>>() {
            }.getType();

            try {
                response = gson.fromJson(json, type);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return null != response ? response.Data : null;
    }


}
