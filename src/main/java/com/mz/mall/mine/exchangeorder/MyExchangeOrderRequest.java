package com.mz.mall.mine.exchangeorder;

import android.content.Context;

import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.async.RequestManager;
import com.mz.platform.util.async.RequestParams;
import com.fendenix.advert.api.ApiConstants;
import com.fendenix.advert.api.ApiUrls;

import org.json.JSONObject;

/**
 * 我的兑换订单接口。每个方法返回请求序列号
 */
public class MyExchangeOrderRequest {

	static final String ORDER_COUNT = ApiUrls.MY_EXCHANGE_ORDER_COUNT;
	static final String ORDER_DETAIL = ApiUrls.MY_EXCHANGE_ORDER_DETAIL;

	/** 各状态订单数量 */
	public static String getOrderCount(Context context, ApiCallback<JSONObject> callback) {
		return RequestManager.getInstance(context).get(ORDER_COUNT, callback);
	}

	/** 订单详情 */
	public static String getOrderDetail(Context context, RequestParams params, ApiCallback<JSONObject> callback) {
		return RequestManager.getInstance(context).get(ORDER_DETAIL, params, callback);
	}

	/** 订单商品的详情（含兑换点） */
	public static String getProductInfo(Context context, RequestParams params, ApiCallback<JSONObject> callback) {
		return RequestManager.getInstance(context).get(ApiConstants.PRODUCT_DETAIL, params, callback);
	}

	/** 取消未支付的订单 */
	static String cancelOrder(Context context, RequestParams params, ApiCallback<JSONObject> callback) {
		return RequestManager.getInstance(context).post(ApiUrls.CANCEL_EXCHANGE_ORDER, params, callback);
	}
}
