package com.fendenix.advert.watch.order;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mz.platform.base.BaseResponseBean;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.async.RequestManager;
import com.mz.platform.util.async.RequestParams;
import com.fendenix.advert.api.ApiUrls;
import com.fendenix.advert.mine.order.postorder.MailOrderApi;
import com.fendenix.advert.mine.order.postorder.MyMailOrderDetailBean;
import com.fendenix.advert.mine.order.postorder.MyMailOrderReturnReasonBean;
import com.fendenix.advert.payment.BeanOrder;
import com.fendenix.advert.watch.order.city.CityExchangeDetailBean;

import java.util.List;

import org.json.JSONObject;

/**
 * 订单相关请求与解析（同城兑换、邮购退货、会员订单的退款与详情）
 */
public class OrderApi {

	/** 会员/投放订单退款（取消）接口，路径规则同ApiUrls */
	static final String ORDER_REFUND = ApiUrls.ORDER_REFUND;

	/**
	 * 解析同城兑换订单详情，解析失败时返回null
	 */
	public static CityExchangeDetailBean parseCityExchangeDetail(String json) {
		try {
			BaseResponseBean<CityExchangeDetailBean> response = new Gson().fromJson(json,
					new TypeToken<BaseResponseBean<CityExchangeDetailBean>>() {
					}.getType());
			return response == null ? null : response.Data;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 支付方式：只付银币为3，现金加银币为4，只付现金为1（与支付页的payment_type一致）
	 */
	public static int getPaymentType(double cashAmount, double silverAmount) {
		if (cashAmount > 0) {
			return silverAmount > 0 ? 4 : 1;
		}
		return 3;
	}

	/**
	 * 请求取消/退货原因列表，type为原因类别（2邮购退货退款，4同城兑换取消）
	 */
	public static String requestCancelReasons(Context context, int type, ApiCallback<JSONObject> callback) {
		RequestParams params = new RequestParams();
		params.put("Type", String.valueOf(type));
		return MailOrderApi.requestOrderStatus(context, params, callback);
	}

	public static List<MyMailOrderReturnReasonBean> parseCancelReasons(String json) {
		return MailOrderApi.parseReturnReasonList(json);
	}

	public static MyMailOrderDetailBean parseMailOrderDetail(String json) {
		return MailOrderApi.parseMailOrderDetail(json);
	}

	/**
	 * 会员订单详情，按订单流水号查询
	 */
	static String requestOrderDetail(Context context, String orderSerialNo, ApiCallback<JSONObject> callback) {
		RequestParams params = new RequestParams();
		params.put("OrderSerialNo", orderSerialNo);
		return RequestManager.getInstance(context).getJson(ApiUrls.ORDER_DETAIL, params, callback);
	}

	static BeanOrder parseOrderDetail(String json) {
		try {
			BaseResponseBean<BeanOrder> response = new Gson().fromJson(json,
					new TypeToken<BaseResponseBean<BeanOrder>>() {
					}.getType());
			return response == null ? null : response.Data;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 申请退款；未付款的订单为取消订单
	 */
	static String requestRefund(Context context, RequestParams params, ApiCallback<JSONObject> callback) {
		return RequestManager.getInstance(context).postJson(ORDER_REFUND, params, callback);
	}
}
