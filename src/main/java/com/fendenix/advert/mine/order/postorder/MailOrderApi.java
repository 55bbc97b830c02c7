/*
 * Builds the network requests for mail-order orders, parses their JSON replies, and turns numeric
 * order states into display text. Each request method reads the shared static MallConfig.mallType
 * when it is called and uses it to pick an exchange-mall or Miao-mall endpoint from ApiUrls. It
 * then hands the URL, optional params and callback to the RequestManager instance for the given
 * context and returns the string that call yields. Lists, counts, status and refund go through
 * getJson; tracking, reminders, pay, cancel, confirm, actions and delivery go through postJson.
 * Because mallType is global, it has to be set before a request is issued, and the parse methods
 * unwrap the Data field of a BaseResponseBean envelope, giving null instead of throwing.
 */
package com.fendenix.advert.mine.order.postorder;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mz.platform.base.BaseResponseBean;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.async.RequestManager;
import com.mz.platform.util.async.RequestParams;
import com.fendenix.advert.R;
import com.fendenix.advert.api.ApiUrls;
import com.fendenix.advert.publish.ordermgr.exchangeorder.MallType;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONObject;

/**
 * 类描述：邮购订单 API
 */
public class MailOrderApi {

    /**
     * 请求商城列表
     */
    public static String requestMallList(Context context, ApiCallback<JSONObject> callback) {
        // The endpoint is chosen by exact match on the two mall types, and no request parameters
        // are sent.
        String url = null;
        if(MallConfig.mallType == MallType.EXCHANGE_MALL) {
            url = ApiUrls.EXCHANGE_MALL_LIST;
        }else if(MallConfig.mallType == MallType.MIAO_MALL) {
            url = ApiUrls.MIAO_MALL_LIST;
        }
        // The mall list is the only request here that uses getJson without params.
        return RequestManager.getInstance(context).getJson(url, callback);
    }

    /**
     * 请求订单状态商品数量
     *
     * @param params
     *            请求参数
     * @param callback
     *            请求回调
     * @return 请求序列号
     */
    public static String requestOrderStatusCount(Context context, RequestParams params, ApiCallback<JSONObject> callback) {

        // This method and requestOrderStatus are the only requests whose URL does not depend on
        // MallConfig.mallType.
        String url = ApiUrls.ORDER_STATUS_COUNT;
        return RequestManager.getInstance(context).getJson(url, params, callback);
    }

    /**
     * 请求订单状态
     *
     * @param params
     *            请求参数
     * @param callback
     *            请求回调
     * @return 请求序列号
     */
    public static String requestOrderStatus(Context context, RequestParams params, ApiCallback<JSONObject> callback) {

        String url = ApiUrls.ORDER_STATUS;
        return RequestManager.getInstance(context).getJson(url, params, callback);
    }

    /**
     * 请求不同状态订单
     */
    public static String requestOrderList(Context context, RequestParams params, ApiCallback<JSONObject> callback) {

        // The URL starts as the exchange list, so any mall type other than MIAO_MALL fetches the
        // exchange order list. The EXCHANGE_MALL branch below reassigns the same value.
        String url = ApiUrls.EXCHANGE_ORDER_LIST;
        if(MallConfig.mallType == MallType.EXCHANGE_MALL) {
            url = ApiUrls.EXCHANGE_ORDER_LIST;
        }else if(MallConfig.mallType == MallType.MIAO_MALL) {
            url = ApiUrls.MIAO_ORDER_LIST;
        }
        return RequestManager.getInstance(context).getJson(url, params, callback);
    }

    /**
     * 请求支持的物流公司（退货时选择）
     */
    public static String requestLogisticsCompanies(Context context, RequestParams params, ApiCallback<JSONObject> callback) {
        // With the ternary form, every mall type except EXCHANGE_MALL gets the Miao endpoint, not
        // only MIAO_MALL. Track, remind, action, detail-action and delivery use the same two-way
        // split.
        String url = MallConfig.mallType == MallType.EXCHANGE_MALL ? ApiUrls.LOGISTICS_COMPANIES_EXCHANGE
                : ApiUrls.LOGISTICS_COMPANIES_MIAO;
        return RequestManager.getInstance(context).getJson(url, params, callback);
    }

    /**
     * 请求物流跟踪
     *
     * @param params
     *            请求参数
     * @param callback
     *            请求回调
     * @return 请求序列号
     */
    public static String requestOrderTrack(Context context, RequestParams params, ApiCallback<JSONObject> callback) {
        String url = MallConfig.mallType == MallType.EXCHANGE_MALL ? ApiUrls.EXCHANGE_ORDER_TRACK
                : ApiUrls.MIAO_ORDER_TRACK;
        // Tracking only reads data, but unlike the other queries it is sent with postJson.
        return RequestManager.getInstance(context).postJson(url, params, callback);
    }

    /**
     * 请求订单催发货
     *
     * @param params
     *            请求参数
     * @param callback
     *            请求回调
     * @return 请求序列号
     */
    public static String requestOrderRemind(Context context, RequestParams params, ApiCallback<JSONObject> callback) {
        String url = MallConfig.mallType == MallType.EXCHANGE_MALL ? ApiUrls.EXCHANGE_ORDER_REMIND
                : ApiUrls.MIAO_ORDER_REMIND;
        return RequestManager.getInstance(context).postJson(url, params, callback);
    }
    /**
     * 订单申请重新退款
     *
     * @param params
     *            请求参数
     * @param callback
     *            请求回调
     * @return 请求序列号
     */
    public static String requestOrderRefund(Context context, RequestParams params, ApiCallback<JSONObject> callback) {
        // Unlike the other order actions, the refund request goes out through getJson rather than
        // postJson.
        String url = null;
        if(MallConfig.mallType == MallType.EXCHANGE_MALL) {
            url = ApiUrls.EXCHANGE_ORDER_REFUND;
        }else if(MallConfig.mallType == MallType.MIAO_MALL) {
            url = ApiUrls.MIAO_ORDER_REFUND;
        }
        return RequestManager.getInstance(context).getJson(url, params, callback);
    }

    /**
     * 订单付款
     *
     * @param params
     *            请求参数
     * @param callback
     *            请求回调
     * @return 请求序列号
     */
    public static String requestOrderPay(Context context, RequestParams params, ApiCallback<JSONObject> callback) {
        // Pay, cancel and confirm use the if/else form, so the URL is set only when mallType
        // equals one of the two listed types.
        String url = null;
        if(MallConfig.mallType == MallType.EXCHANGE_MALL) {
            url = ApiUrls.EXCHANGE_ORDER_PAY;
        }else if(MallConfig.mallType == MallType.MIAO_MALL) {
            url = ApiUrls.MIAO_ORDER_PAY;
        }
        return RequestManager.getInstance(context).postJson(url, params, callback);
    }

    /**
     * 邮购订单取消
     *
     * @param params
     *            请求参数
     * @param callback
     *            请求回调
     * @return 请求序列号
     */
    public static String requestOrderCancel(Context context, RequestParams params, ApiCallback<JSONObject> callback) {
        String url = null;
        if(MallConfig.mallType == MallType.EXCHANGE_MALL) {
            url = ApiUrls.EXCHANGE_ORDER_CANCEL;
        }else if(MallConfig.mallType == MallType.MIAO_MALL) {
            url = ApiUrls.MIAO_ORDER_CANCEL;
        }
        return RequestManager.getInstance(context).postJson(url, params, callback);
    }

    /**
     * 邮购订单确定收货
     *
     * @param params
     *            请求参数
     * @param callback
     *            请求回调
     * @return 请求序列号
     */
    public static String requestOrderConfirm(Context context, RequestParams params, ApiCallback<JSONObject> callback) {
        String url = null;
        if(MallConfig.mallType == MallType.EXCHANGE_MALL) {
            url = ApiUrls.EXCHANGE_ORDER_CONFIRM;
        }else if(MallConfig.mallType == MallType.MIAO_MALL) {
            url = ApiUrls.MIAO_ORDER_CONFIRM;
        }
        return RequestManager.getInstance(context).postJson(url, params, callback);
    }

    /**
     * 邮购订单对子订单操作
     *
     * @param params
     *            请求参数
     * @param callback
     *            请求回调
     * @return 请求序列号
     */
    public static String requestOrderAction(Context context, RequestParams params, ApiCallback<JSONObject> callback) {
        // The target endpoint depends only on the mall type. Which sub-order and which operation
        // are both carried entirely in params.
        String url = MallConfig.mallType == MallType.EXCHANGE_MALL ? ApiUrls.EXCHANGE_ORDER_ACTION
                : ApiUrls.MIAO_ORDER_ACTION;
        return RequestManager.getInstance(context).postJson(url, params, callback);
    }

    /**
     * 邮购订单对单个商品的操作
     *
     * @param params
     *            请求参数
     * @param callback
     *            请求回调
     * @return 请求序列号
     */
    public static String requestOrderDetailAction(Context context, RequestParams params, ApiCallback<JSONObject> callback) {
        // Per-product counterpart of requestOrderAction, with its own endpoint pair but the same
        // split on mallType.
        String url = MallConfig.mallType == MallType.EXCHANGE_MALL ? ApiUrls.EXCHANGE_ORDER_DETAIL_ACTION
                : ApiUrls.MIAO_ORDER_DETAIL_ACTION;
        return RequestManager.getInstance(context).postJson(url, params, callback);
    }

    /**
     * 邮购订单单个商品发货
     *
     * @param params
     *            请求参数
     * @param callback
     *            请求回调
     * @return 请求序列号
     */
    public static String requestOrderDelivery(Context context, RequestParams params, ApiCallback<JSONObject> callback) {
        String url = MallConfig.mallType == MallType.EXCHANGE_MALL ? ApiUrls.EXCHANGE_ORDER_DELIVERY
                : ApiUrls.MIAO_ORDER_DELIVERY;
        return RequestManager.getInstance(context).postJson(url, params, callback);
    }

    /**
     * 解析总共的数量
     *
     * @param json
     *            详情 JSON
     * @return 邮购订单信息
     */
    public static MyMailOrderCountBean parseOrderCount(String json) {
        // The result stays null unless parsing succeeds and the envelope carries a non-null Data,
        // so callers must null-check it.
        MyMailOrderCountBean data = null;
        try {
            Gson gson = new Gson();
            // The anonymous TypeToken subclass keeps the full generic type
            // BaseResponseBean<MyMailOrderCountBean> at runtime. With BaseResponseBean.class
            // instead, erasure would drop the type argument and Gson would fill Data with a
            // generic map rather than a MyMailOrderCountBean.
            Type t = new TypeToken<BaseResponseBean<MyMailOrderCountBean>>() {
            }.getType();
            // Gson returns null for null input and throws on malformed JSON; both cases end with a
            // null result here.
            BaseResponseBean<MyMailOrderCountBean> response = gson.fromJson(json, t);
            if (response != null && null != response.Data) {
                data = response.Data;
            }

        } catch (Exception e) {
            // Any exception, including a JSON field whose type does not match the bean, is only
            // printed, and the method still returns null.
            e.printStackTrace();
        }

        return data;
    }

    /**
     * 解析订单详情数据
     *
     * @param json
     *            详情 JSON
     * @return 邮购订单信息
     */
    public static MyMailOrderDetailBean parseMailOrderDetail(String json) {
        // Same envelope unwrapping as parseOrderCount, here for a single order detail object.
        MyMailOrderDetailBean data = null;
        try {
            Gson gson = new Gson();
            Type t = new TypeToken<BaseResponseBean<MyMailOrderDetailBean>>() {
            }.getType();
            BaseResponseBean<MyMailOrderDetailBean> response = gson.fromJson(json, t);
            if (response != null && null != response.Data) {
                data = response.Data;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return data;
    }

    /**
     * 解析邮购申诉列表数据
     *
     * @param json
     *            列表 JSON
     * @return 邮购申诉列表信息
     */
    public static List<MyMailOrderAppealBean> parseAppealList(String json) {
        // For list payloads, a null result means parsing failed or Data was absent, while a JSON
        // empty array gives an empty list, so callers can tell those cases apart.
        List<MyMailOrderAppealBean> data = null;
        try {
            Gson gson = new Gson();
            // The nested List type argument is captured as well, so each array element becomes a
            // MyMailOrderAppealBean rather than a generic map.
            Type t = new TypeToken<BaseResponseBean<List<MyMailOrderAppealBean>>>() {
            }.getType();
            BaseResponseBean<List<MyMailOrderAppealBean>> response = gson.fromJson(json, t);
            if (response != null && null != response.Data) {
                data = response.Data;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return data;
    }

    /**
     * 解析物流公司列表数据
     *
     * @param json
     *            列表 JSON
     * @return 物流公司列表信息
     */
    public static List<MyMailOrderLogisticsCompanyBean> parseLogisticsCompanyList(String json) {
        // Logistics companies follow the same pattern; the list is typically filled from the reply
        // to requestLogisticsCompanies.
        List<MyMailOrderLogisticsCompanyBean> data = null;
        try {
            Gson gson = new Gson();
            Type t = new TypeToken<BaseResponseBean<List<MyMailOrderLogisticsCompanyBean>>>() {
            }.getType();
            BaseResponseBean<List<MyMailOrderLogisticsCompanyBean>> response = gson.fromJson(json, t);
            if (response != null && null != response.Data) {
                data = response.Data;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return data;
    }

    /**
     * 解析退货原因列表数据
     *
     * @param json
     *            列表 JSON
     * @return 退货原因列表信息
     */
    public static List<MyMailOrderReturnReasonBean> parseReturnReasonList(String json) {
        // Return reasons are unwrapped the same way, and a reply without Data gives null rather
        // than an empty list.
        List<MyMailOrderReturnReasonBean> data = null;
        try {
            Gson gson = new Gson();
            Type t = new TypeToken<BaseResponseBean<List<MyMailOrderReturnReasonBean>>>() {
            }.getType();
            BaseResponseBean<List<MyMailOrderReturnReasonBean>> response = gson.fromJson(json, t);
            if (response != null && null != response.Data) {
                data = response.Data;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return data;
    }


    /**
     * 获取订单状态文本
     *
     * @param status
     *            订单状态
     * @param subStatus
     *            子状态
     * @return 邮购状态文本
     */
    public static String getStatusText(int status, int subStatus) {
        // This default is returned for any status not listed below. It is also returned for any
        // subStatus other than 0, 1 or 2 under a listed status, because the inner switches have no
        // default branch.
        int state = R.string.ajd;

        // Status codes fall in the groups 101–103, 201–205, 301–304, 401–409 and 501–508. Each
        // inner switch maps subStatus 0 to one string and 1 or 2 to another. For example, status
        // 202 with subStatus 2 yields R.string.anb, subStatus 0 yields R.string.ajj, and subStatus
        // 5 keeps the default R.string.ajd.
        switch (status) {
            case 101:
                switch (subStatus) {
                    case 0:
                        // For status 101, subStatus 0 gives the same id as the default, so this
                        // status changes the text only for subStatus 1 or 2.
                        state = R.string.ajd;
                        break;
                    case 1:
                    case 2:
                        state = R.string.an8;
                        break;
                }
                break;
            case 102:
                // Both branches pick the same string, so status 102 gives one text for subStatus 0
                // to 2.
                switch (subStatus) {
                    case 0:
                        state = R.string.aje;
                        break;
                    case 1:
                    case 2:
                        state = R.string.aje;
                        break;
                }
                break;
            case 103:
                switch (subStatus) {
                    case 0:
                        state = R.string.ajf;
                        break;
                    case 1:
                    case 2:
                        state = R.string.an_;
                        break;
                }
                break;

            case 201:
                switch (subStatus) {
                    case 0:
                        state = R.string.aji;
                        break;
                    case 1:
                    case 2:
                        state = R.string.ana;
                        break;
                }
                break;
            case 202:
                switch (subStatus) {
                    case 0:
                        state = R.string.ajj;
                        break;
                    case 1:
                    case 2:
                        state = R.string.anb;
                        break;
                }
                break;
            case 203:
                switch (subStatus) {
                    case 0:
                        state = R.string.ajk;
                        break;
                    case 1:
                    case 2:
                        state = R.string.anc;
                        break;
                }
                break;
            case 204:
                switch (subStatus) {
                    case 0:
                        state = R.string.ajl;
                        break;
                    case 1:
                    case 2:
                        state = R.string.and;
                        break;
                }
                break;

            case 205:
                switch (subStatus) {
                    case 0:
                        state = R.string.ajm;
                        break;
                    case 1:
                    case 2:
                        state = R.string.ane;
                        break;
                }
                break;
            case 301:
                switch (subStatus) {
                    case 0:
                        state = R.string.ajq;
                        break;
                    case 1:
                    case 2:
                        state = R.string.anl;
                        break;
                }
                break;
            case 302:
                // As with 102, status 302 maps subStatus 0, 1 and 2 to a single string.
                switch (subStatus) {
                    case 0:
                        state = R.string.anm;
                        break;
                    case 1:
                    case 2:
                        state = R.string.anm;
                        break;
                }
                break;
            case 303:
                switch (subStatus) {
                    case 0:
                        state = R.string.ajr;
                        break;
                    case 1:
                    case 2:
                        state = R.string.ann;
                        break;
                }
                break;

            case 304:
                switch (subStatus) {
                    case 0:
                        state = R.string.ajs;
                        break;
                    case 1:
                    case 2:
                        state = R.string.ano;
                        break;
                }
                break;
            case 401:
                switch (subStatus) {
                    case 0:
                        state = R.string.ak6;
                        break;
                    case 1:
                    case 2:
                        state = R.string.anp;
                        break;
                }
                break;
            case 402:
                switch (subStatus) {
                    case 0:
                        state = R.string.ak7;
                        break;
                    case 1:
                    case 2:
                        state = R.string.anq;
                        break;
                }
                break;
            case 403:
                switch (subStatus) {
                    case 0:
                        state = R.string.ak9;
                        break;
                    case 1:
                    case 2:
                        state = R.string.anr;
                        break;
                }
                break;
            // Case order does not affect a switch, so 505 to 507 appearing before 404 changes
            // nothing.
            case 505:
                switch (subStatus) {
                    case 0:
                        state = R.string.ajz;
                        break;
                    case 1:
                    case 2:
                        state = R.string.any;
                        break;
                }
                break;
            case 506:
                switch (subStatus) {
                    case 0:
                        state = R.string.ak0;
                        break;
                    case 1:
                    case 2:
                        state = R.string.anz;
                        break;
                }
                break;
            case 507:
                switch (subStatus) {
                    case 0:
                        state = R.string.ak1;
                        break;
                    case 1:
                    case 2:
                        state = R.string.ao0;
                        break;
                }
                break;
            case 404:
                switch (subStatus) {
                    case 0:
                        state = R.string.aka;
                        break;
                    case 1:
                    case 2:
                        state = R.string.ans;
                        break;
                }
                break;
            case 405:
                switch (subStatus) {
                    case 0:
                        state = R.string.akb;
                        break;
                    case 1:
                    case 2:
                        state = R.string.ant;
                        break;
                }
                break;

            case 406:
                // Statuses 406 to 409 each map subStatus 0, 1 and 2 to one string apiece.
                switch (subStatus) {
                    case 0:
                        state = R.string.anf;
                        break;
                    case 1:
                    case 2:
                        state = R.string.anf;
                        break;
                }
                break;
            case 407:
                switch (subStatus) {
                    case 0:
                        state = R.string.ang;
                        break;
                    case 1:
                    case 2:
                        state = R.string.ang;
                        break;
                }
                break;
            case 408:
                switch (subStatus) {
                    case 0:
                        state = R.string.anh;
                        break;
                    case 1:
                    case 2:
                        state = R.string.anh;
                        break;
                }
                break;
            case 409:
                switch (subStatus) {
                    case 0:
                        state = R.string.ani;
                        break;
                    case 1:
                    case 2:
                        state = R.string.ani;
                        break;
                }
                break;
            case 501:
                switch (subStatus) {
                    case 0:
                        state = R.string.ajv;
                        break;
                    case 1:
                    case 2:
                        state = R.string.anu;
                        break;
                }
                break;
            case 502:
                switch (subStatus) {
                    case 0:
                        state = R.string.ajw;
                        break;
                    case 1:
                    case 2:
                        state = R.string.anv;
                        break;
                }
                break;

            case 503:
                switch (subStatus) {
                    case 0:
                        state = R.string.ajx;
                        break;
                    case 1:
                    case 2:
                        state = R.string.anw;
                        break;
                }
                break;
            case 504:
                switch (subStatus) {
                    case 0:
                        state = R.string.ajy;
                        break;
                    case 1:
                    case 2:
                        state = R.string.anx;
                        break;
                }
                break;


            case 508:
                switch (subStatus) {
                    case 0:
                        state = R.string.ak2;
                        break;
                    case 1:
                    case 2:
                        state = R.string.ao1;
                        break;
                }
                break;

        }
        // Only a resource id is chosen above. The text itself is resolved here through
        // ResourceUtil, so callers need no Context.
        return ResourceUtil.getString(state);
    }
}
