/*
 * Static helpers for exchange-order network calls. Request methods pick an endpoint from the
 * global MallConfig.mallType, hand the parameters and callback to the shared RequestManager, and
 * return its string result. Parse methods turn a response string into the Data of a
 * BaseResponseBean with Gson. Parsing never throws: a malformed or empty response gives null, so
 * callers must check the result. The two offline-exchange methods add ExchangeType 1 to the
 * caller's parameters and delegate to MailOrderApi.
 */
package com.fendenix.advert.mine.order.exchangeorder;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mz.platform.base.BaseResponseBean;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.async.RequestManager;
import com.mz.platform.util.async.RequestParams;
import com.fendenix.advert.api.ApiUrls;
import com.fendenix.advert.mine.order.postorder.MailOrderApi;
import com.fendenix.advert.mine.order.postorder.MallConfig;
import com.fendenix.advert.publish.ordermgr.exchangeorder.MallType;

import org.json.JSONObject;

import java.util.ArrayList;

public class ExchangeOrderApi
{
	/**
	 * 解析 我的兑换订单信息
	 */
	public static MyExchangeOrderCountBean parseExchangeOrderCount(String response)
	{
		// A new Gson is made per call. The anonymous TypeToken keeps the generic argument, so Data
		// is built as the bean type and not as a map.
		Gson gson = new Gson();
		BaseResponseBean<MyExchangeOrderCountBean> bean = null;

		try
		{
			bean = gson.fromJson(response, new TypeToken<BaseResponseBean<MyExchangeOrderCountBean>>()
			{
			}.getType());
		}
		catch (Exception e)
		{
			// Parse errors are only printed, which leaves bean null so the method returns null.
			e.printStackTrace();
		}

		// Also null for an empty string, since Gson returns null for empty input.
		return bean != null ? bean.Data : null;
	}

	/**
	 * 请求 我的兑换订单信息
	 */
	public static String requestExchangeOrderCount(Context context, ApiCallback<JSONObject> apiCallback)
	{
		String url = null;

		// The mall type is read at call time, so the endpoint follows whichever mall is set when
		// the request is made.
		if (MallConfig.mallType == MallType.EXCHANGE_MALL)
		{
			url = ApiUrls.EXCHANGE_MALL_ORDER_COUNT;
		}
		else if (MallConfig.mallType == MallType.MIAO_MALL)
		{
			url = ApiUrls.MIAO_MALL_ORDER_COUNT;
		}

		// The count request sends no parameters.
		return RequestManager.getInstance(context).getJson(url, apiCallback);
	}

	/**
	 * 请求 我的兑换订单列表
	 */

	public static String requestExchangeOrderList(Context context, RequestParams parameters, ApiCallback<JSONObject> apiCallback)
	{
		String url = null;

		if (MallConfig.mallType == MallType.EXCHANGE_MALL)
		{
			url = ApiUrls.EXCHANGE_MALL_ORDER_LIST;
		}
		else if (MallConfig.mallType == MallType.MIAO_MALL)
		{
			url = ApiUrls.MIAO_MALL_ORDER_LIST;
		}

		return RequestManager.getInstance(context).getJson(url, parameters, apiCallback);
	}

	/**
	 * 解析 我的兑换明细信息
	 */
	public static MyExchangeOrderDetailBean parseExchangeOrderDetail(String response)
	{
		Gson gson = new Gson();
		BaseResponseBean<MyExchangeOrderDetailBean> bean = null;

		try
		{
			bean = gson.fromJson(response, new TypeToken<BaseResponseBean<MyExchangeOrderDetailBean>>()
			{
			}.getType());
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return bean != null ? bean.Data : null;
	}

	/**
	 * 请求 我的兑换订单明细
	 */
	public static String requestExchangeOrderDetail(Context context, RequestParams parameters, ApiCallback<JSONObject> apiCallback)
	{
		// The detail endpoint is the same for both mall types.
		String url = ApiUrls.EXCHANGE_ORDER_DETAIL;
		return RequestManager.getInstance(context).getJson(url, parameters, apiCallback);
	}

	/**
	 * 请求 我的线下兑换订单列表
	 */
	public static String requestExchangeTypeOrders(Context context, RequestParams parameters, ApiCallback<JSONObject> apiCallback)
	{
		// Writes into the caller's RequestParams, so the same object keeps ExchangeType 1 if it is
		// reused.
		parameters.put("ExchangeType", 1);
		return MailOrderApi.requestOrderAction(context, parameters, apiCallback);
	}

	/**
	 * 解析 兑换返货地址列表
	 */
	public static ArrayList<MyExchangeAddrBean> parseExchangeAddrList(String response)
	{
		Gson gson = new Gson();
		BaseResponseBean<ArrayList<MyExchangeAddrBean>> bean = null;

		try
		{
			bean = gson.fromJson(response, new TypeToken<BaseResponseBean<ArrayList<MyExchangeAddrBean>>>()
			{
			}.getType());
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		// Same contract as the other parsers: the address list, or null when parsing fails or the
		// response is empty.
		return bean != null ? bean.Data : null;
	}

	/******************** 工造商兑换订单相关 ********************/

	/**
	 * 请求 企业制定的状态订单列表
	 */
	public static String requestExchangeOrdersByStatus(Context context, RequestParams parameters, ApiCallback<JSONObject> apiCallback)
	{
		String url = null;

		if (MallConfig.mallType == MallType.EXCHANGE_MALL)
		{
			url = ApiUrls.EXCHANGE_MALL_ORDERS_BY_STATUS;
		}
		else if (MallConfig.mallType == MallType.MIAO_MALL)
		{
			url = ApiUrls.MIAO_MALL_ORDERS_BY_STATUS;
		}
		// Unlike the other requests here, the status list is sent with postJson.
		return RequestManager.getInstance(context).postJson(url, parameters, apiCallback);
	}

	/**
	 * 请求 我的 线下兑换订单状态
	 */
	public static String requestExchangeTypeOrderState(Context context, RequestParams parameters, ApiCallback<JSONObject> apiCallback)
	{

		parameters.put("ExchangeType", 1);
		// The state change goes through MailOrderApi's cancel request, with ExchangeType 1 added
		// to the caller's parameters first.
		return MailOrderApi.requestOrderCancel(context, parameters, apiCallback);
	}
}
