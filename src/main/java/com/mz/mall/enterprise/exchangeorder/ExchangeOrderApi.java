package com.mz.mall.enterprise.exchangeorder;

import android.content.Context;

import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.async.RequestManager;
import com.mz.platform.util.async.RequestParams;
import com.fendenix.advert.api.ApiUrls;

import org.json.JSONObject;

/**
 * 企业兑换订单接口。whereFrom为2时按组织查询
 */
public class ExchangeOrderApi {

	static final String ORDER_COUNT = ApiUrls.EXCHANGE_ORDER_COUNT;
	static final String ORG_ORDER_COUNT = ApiUrls.ORG_EXCHANGE_ORDER_COUNT;
	static final String CONFIRM_EXCHANGE = ApiUrls.EXCHANGE_ORDER_CONFIRM_EXCHANGE;

	/** 各状态订单数量 */
	public static String requestOrderCount(Context context, int whereFrom, RequestParams params,
			ApiCallback<JSONObject> callback) {
		String url = whereFrom == 2 ? ORG_ORDER_COUNT : ORDER_COUNT;
		return RequestManager.getInstance(context).get(url, params, callback);
	}

	/** 兑换点列表，whereFrom为2时带组织编码 */
	public static String requestAddressList(Context context, int whereFrom, long orgCode,
			ApiCallback<JSONObject> callback) {
		RequestParams params = new RequestParams();
		if (whereFrom == 2) {
			params.put("OrgCode", orgCode);
		}
		return RequestManager.getInstance(context).get(ApiUrls.EXCHANGE_ORDER_ADDRESS, params, callback);
	}

	/** 订单详情 */
	public static String getOrderDetail(Context context, RequestParams params, ApiCallback<JSONObject> callback) {
		return RequestManager.getInstance(context).get(ApiUrls.EXCHANGE_ORDER_DETAIL, params, callback);
	}

	/** 确认兑换 */
	public static String confirmExchange(Context context, RequestParams params, ApiCallback<JSONObject> callback) {
		return RequestManager.getInstance(context).post(CONFIRM_EXCHANGE, params, callback);
	}
}
