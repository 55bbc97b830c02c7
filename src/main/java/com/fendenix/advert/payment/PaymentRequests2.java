/*
 * Static helpers for the order and payment web API. Each request method packs its arguments into a
 * new or given RequestParams under fixed key names. It then passes them to the RequestManager
 * singleton with an ApiUrls endpoint and the caller's callback, and returns whatever postJson or
 * getJson returns. The parse methods use Gson to read a response string as a BaseResponseBean and
 * return its Data field. The hint and name methods map integer codes to display strings.
 */
package com.fendenix.advert.payment;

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
import com.fendenix.advert.api.AppConfig;

import java.lang.reflect.Type;

import org.json.JSONObject;

public class PaymentRequests2 {
	
	/**
	 * Returns null when result is null or when parsing or reading Data throws, and the exception
	 * is only printed.
	 */
	public static final BeanOrder parseOrder(String result) {
		BeanOrder item = null;
		if (result != null) {
			try {
				// The anonymous TypeToken subclass keeps the generic argument, so Gson fills Data
				// as a BeanOrder rather than a generic map.
				Type type = new TypeToken<BaseResponseBean<BeanOrder>>(){}.getType();
		        // fromJson returns null for an empty string, and then reading Data throws and is
		        // caught below, giving null.
		        final BaseResponseBean<BeanOrder> responseBean = new Gson().fromJson(result, type);
		        item = responseBean.Data;
			} catch (Exception e) {
				e.printStackTrace();
			}
	    }
		return item;
	}
	
	// 提交订单
	public static final String createOrder(final Context context, int orderType, int itemCount,
			int productId, int advertId, int exchangeType, String orderCode, 
			boolean isAgreement, final ApiCallback<JSONObject> asyncCallback) {
		RequestParams params = new RequestParams();
		
		params.put("OrderType", orderType);
		params.put("ItemCount", itemCount);
		
		// -1 means "not set" for ProductId, AdvertId and ExchangeType. For example, productId -1
		// with advertId 5 sends AdvertId but no ProductId.
		if (productId != -1) {
			params.put("ProductId", productId);
		}
		
		if (advertId != -1) {
			params.put("AdvertId", advertId);
		}
		
		if (exchangeType != -1) {
			params.put("ExchangeType", exchangeType);
		}
		
		// orderCode is sent under the key Specification, and a null orderCode leaves that key out.
		if (orderCode != null) {
			params.put("Specification", orderCode);
		}

		// IsAgreement is always sent, whether true or false.
		params.put("IsAgreement", isAgreement);
		
		return RequestManager.getInstance(context).postJson(ApiUrls.SUBMIT_ORDER, params, asyncCallback);
	}
	
	// 提交支付
	public static final String submitPayment(final Context context, int orderType, 
			String orderSerialNo, int itemCount, int paymentType, long advertCode,
			final ApiCallback<JSONObject> asyncCallback) {
		// Unlike createOrder, every field is put without a sentinel check, so a null orderSerialNo
		// is handed to RequestParams as it is.
		RequestParams params = new RequestParams();
		
		params.put("OrderType", orderType);
		params.put("PaymentType", paymentType);
		params.put("ItemCount", itemCount);
		params.put("AdvertCode", advertCode);
		params.put("OrderSerialNo", orderSerialNo);
		
		// 是否对参数进行RSA加密
		params.put("key_rsa_encrypt", AppConfig.pushEnabled);
		
        // The key_rsa_encrypt value is read from AppConfig.pushEnabled each time this method runs.
        return RequestManager.getInstance(context).postJson(ApiUrls.SUBMIT_PAYMENT, params, asyncCallback);
	}
	
	// 查询支付结果
	public static final String queryPaymentStatus(final Context context, int orderType,
			String orderSerialNo, int payType, final ApiCallback<JSONObject> asyncCallback) {
		RequestParams params = new RequestParams();

		params.put("OrderType", orderType);
		params.put("OrderSerialNo", orderSerialNo);
		params.put("PaymentType", payType);
		
		return RequestManager.getInstance(context).postJson(ApiUrls.QUERY_PAYMENT_STATUS, params, asyncCallback);
	}
	
	// 请求支付信息
	public static final String requestPayInfo(final Context context, long payCode, int payType, 
			final ApiCallback<JSONObject> asyncCallback) {
		RequestParams params = new RequestParams();
		
		params.put("PayCode", payCode);
		params.put("PaymentType", payType);
		
		return RequestManager.getInstance(context).postJson(ApiUrls.REQUEST_PAY_INFO, params, asyncCallback);
	}
	
	// 获取订单详情
	public static final String fetchOrderDetail(final Context context, long orderCode,
			final ApiCallback<JSONObject> asyncCallback) {
		RequestParams params = new RequestParams();
		
		params.put("OrderCode", orderCode);
		
		// This is the only helper here sent with getJson, and every other request uses postJson.
		return RequestManager.getInstance(context).getJson(ApiUrls.ORDER_DETAIL, params, asyncCallback);
	}
	
	// 提交支付参数
	public static final String submitPaymentParams(final Context context, RequestParams params, 
			final ApiCallback<JSONObject> asyncCallback) {
		// The caller's params object is changed in place by adding key_rsa_encrypt. When params is
		// null, nothing is added and null is passed on to postJson.
		if (params != null) {
			// 是否对参数进行RSA加密
			params.put("key_rsa_encrypt", AppConfig.pushEnabled);
		}
		
		return RequestManager.getInstance(context).postJson(ApiUrls.SUBMIT_PAYMENT_PARAMS, params, asyncCallback);
	}
	
	// 上报付款结果
	public static final String reportPaymentResult(final Context context, String orderSerialNo, 
			String payTime, String tradeNo, String payName, final ApiCallback<JSONObject> asyncCallback) {
		RequestParams params = new RequestParams();
		
		params.put("OrderSerialNo", orderSerialNo);
		params.put("PaymentTime", payTime);
		params.put("TradeNo", tradeNo);
		params.put("PaymentName", payName);
		
		return RequestManager.getInstance(context).postJson(ApiUrls.REPORT_PAYMENT_RESULT, params, asyncCallback);
	}
	
	/**
	 * Same parsing as parseOrder, for BeanPay, giving null on null input or on any exception.
	 */
	public static final BeanPay parsePay(String result) {
		BeanPay item = null;
		if (result != null) {
			try {
				Type type = new TypeToken<BaseResponseBean<BeanPay>>(){}.getType();
		        final BaseResponseBean<BeanPay> responseBean = new Gson().fromJson(result, type);
		        item = responseBean.Data;
			} catch (Exception e) {
				e.printStackTrace();
			}
	    }
		return item;
	}
	
	/**
	 * Maps payment types 1, 2, 4 and 11 to their hint strings, and any other type returns null, so
	 * callers must allow for a missing hint.
	 */
	public static String getPaymentHint(int type){
		String msg=null;
		switch (type) {
		case 1:
			msg = ResourceUtil.getString(R.string.vd);
			break;
		case 2:
			msg = ResourceUtil.getString(R.string.vc);
			break;
		case 4:
			msg = ResourceUtil.getString(R.string.ve);
			break;
		case 11:
			msg = ResourceUtil.getString(R.string.jy);
			break;
		}
		return msg;
	}
	
	// 查询支付状态
	public static final String requestPayStatus(final Context context, long payCode, int payType, 
			final ApiCallback<JSONObject> asyncCallback) {
		RequestParams params = new RequestParams();
		
		params.put("PayCode", payCode);
		params.put("PaymentType", payType);
		
		// Sends the same PayCode and PaymentType fields as requestPayInfo, but to the
		// REQUEST_PAY_STATUS endpoint.
		return RequestManager.getInstance(context).postJson(ApiUrls.REQUEST_PAY_STATUS, params, asyncCallback);
	}
	
	// 获取订单概况
	public static final String fetchOrderSummary(final Context context, long orderCode, 
			final ApiCallback<JSONObject> asyncCallback) {
		RequestParams params = new RequestParams();
		
		params.put("OrderCode", orderCode);
		
		return RequestManager.getInstance(context).postJson(ApiUrls.ORDER_SUMMARY, params, asyncCallback);
	}
	
	// 提交支付参数
	public static final String submitRsaPaymentParams(final Context context, RequestParams params, 
			final ApiCallback<JSONObject> asyncCallback) {
		// The params object is changed in place in the same way as in submitPaymentParams, but the
		// request goes to the RSA parameters endpoint.
		if (params != null) {
			// 是否对参数进行RSA加密
			params.put("key_rsa_encrypt", AppConfig.pushEnabled);
		}
		
		return RequestManager.getInstance(context).postJson(ApiUrls.SUBMIT_RSA_PAYMENT_PARAMS, params, asyncCallback);
	}
	
	// 上报付款结果
	public static final String reportPaymentResultAsync(final Context context, String orderSerialNo, 
			String payTime, String tradeNo, String payName, final ApiCallback<JSONObject> asyncCallback) {
		RequestParams params = new RequestParams();
		
		params.put("OrderSerialNo", orderSerialNo);
		params.put("PaymentTime", payTime);
		params.put("TradeNo", tradeNo);
		params.put("PaymentName", payName);
		
		// The fields match reportPaymentResult, and only the endpoint differs.
		return RequestManager.getInstance(context).postJson(ApiUrls.REPORT_PAYMENT_RESULT_ASYNC, params, asyncCallback);
	}
	
	/**
	 * Same parsing as parseOrder, for BeanPayResult.
	 */
	public static final BeanPayResult parsePayResult(String result) {
		BeanPayResult item = null;
		if (result != null) {
			try {
				Type type = new TypeToken<BaseResponseBean<BeanPayResult>>(){}.getType();
		        final BaseResponseBean<BeanPayResult> responseBean = new Gson().fromJson(result, type);
		        item = responseBean.Data;
			} catch (Exception e) {
				e.printStackTrace();
			}
	    }
		return item;
	}
	
	/**
	 * Codes 201 and 501 share one message and 102 has its own, while any other code returns null.
	 */
	public static String getPaymentErrorHint(int result){
		String err = null;
		switch (result) {
		case 102:
			err = ResourceUtil.getString(R.string.vb);
			break;
		case 201:
		case 501:
			err = ResourceUtil.getString(R.string.va);
			break;
		}
		return err;
	}
	
	// 请求现金支付信息
	public static final String requestCashPay(final Context context, long payCode, int cashPayType, 
			final ApiCallback<JSONObject> asyncCallback) {
		RequestParams params = new RequestParams();
		
		params.put("PayCode", payCode);
		// The type is sent under CashPayType rather than the PaymentType key that the other pay
		// requests use.
		params.put("CashPayType", cashPayType);
		
		return RequestManager.getInstance(context).postJson(ApiUrls.REQUEST_CASH_PAY, params, asyncCallback);
	}
	
	// 提交现金支付参数
	public static final String submitCashPayParams(final Context context, RequestParams params,
			final ApiCallback<JSONObject> asyncCallback) {
		// Adds key_rsa_encrypt to the caller's params in place, and a null params is passed
		// through unchanged.
		if (params != null) {
			// 是否对参数进行RSA加密
			params.put("key_rsa_encrypt", AppConfig.pushEnabled);
		}
		return RequestManager.getInstance(context).postJson(ApiUrls.SUBMIT_CASH_PAY_PARAMS, params, asyncCallback);
	}
	
	/**
	 * Same parsing as parseOrder, for PayLotteryBean.
	 */
	public static final PayLotteryBean parsePayLottery(String result) {
		PayLotteryBean item = null;
		if (result != null) {
			try {
				Type type = new TypeToken<BaseResponseBean<PayLotteryBean>>(){}.getType();
		        final BaseResponseBean<PayLotteryBean> responseBean = new Gson().fromJson(result, type);
		        item = responseBean.Data;
			} catch (Exception e) {
				e.printStackTrace();
			}
	    }
		return item;
	}
	
	/**
	 * Same parsing as parseOrder, for ConsumeBankBean.
	 */
	public static final ConsumeBankBean parseConsumeBank(String result) {
		ConsumeBankBean item = null;
		if (result != null) {
			try {
				Type type = new TypeToken<BaseResponseBean<ConsumeBankBean>>(){}.getType();
		        final BaseResponseBean<ConsumeBankBean> responseBean = new Gson().fromJson(result, type);
		        item = responseBean.Data;
			} catch (Exception e) {
				e.printStackTrace();
			}
	    }
		return item;
	}
	
	// 获取订单来源名称
	public static final String getOrderSourceName(int orderType) {
		// The default covers any orderType not listed below, such as 0 or 10, so this method never
		// returns null.
		String sourceName = "未知来源";
		switch (orderType) {
		case 12:
			sourceName = "缴纳广告保证金";
			break;
			
		case 5:
			sourceName = "购买用户VIP";
			break;
			
		case 17:
			sourceName = "购买超级VIP商家";
			break;
			
		case 3:
			sourceName = "购买商家VIP";
			break;
			
		case 4:
			sourceName = "购买金币";
			break;
			
		case 15:
			sourceName = "品牌商城";
			break;
			
		case 2:
			sourceName = "购买感恩果";
			break;
			
		case 6:
			sourceName = "购买红包广告条数";
			break;
			
		case 8:
			sourceName = "兑换商城";
			break;
			
		case 7:
			sourceName = "易货商城";
			break;
			
		case 1:
			sourceName = "购买直购商品";
			break;
			
		case 9:
			sourceName = "购买大额广告金币";
			break;
		}
		return sourceName;
	}
	
}
