package com.fendenix.utils.payment;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fendenix.bean.BaseRespondBean;
import com.fendenix.utils.http.HttpUtil;
import com.fendenix.utils.http.JsonHttpResponseHandler;
import com.fendenix.utils.http.RequestParams;

/**
 * 功能：进行支付准备；获取第三方支付平台请求参数；提交银行转账信息
 *
 */
public class PayBusiness {
	
	/**
	 * 功能：支付请求
	 * @param activity 上下文
	 * @param serialNumber 订单编号
	 * @param amount 订单金额
	 * @param OrderType 订单类型
	 * @param PaymentType 支付类型
	 * @param jsonHandler 返回数据回调方法
	 */
	public static void pay(Context activity,String serialNumber,double amount,
			int OrderType,int PaymentType,JsonHttpResponseHandler jsonHandler){
		// Keys must match the server's field names. The amount is sent as passed, with no
		// rounding.
		RequestParams param=new RequestParams();

		param.put("OrderSerialNo", serialNumber);
		param.put("OrderTotal", amount);
		param.put("OrderType", OrderType);
		param.put("PaymentType", PaymentType);
		HttpUtil.getInstance(activity).post("https://service.payapp.example/Services/CustomerService/V2/GoPayment", param, jsonHandler);
	}
	
	/**
	 * 功能：获取向第三方支付平台发送的请求参数
	 * @param jsonResult String 返回进行支付后 系统对应的返回
	 * @return 支付请求参数
	 */
	public static String getPayplatformRequestStr(String jsonResult){
		// Unlike parsePaidState this has no catch. Malformed JSON throws to the caller, and a
		// missing Result or null input throws NullPointerException.
		BaseRespondBean<PayBean>  resultBean= new Gson().fromJson(jsonResult, new TypeToken<BaseRespondBean<PayBean>>(){}.getType());
		return resultBean.Result.Token;
	}
	/**
	 * 获取微信支付请求参数
	 * @param jsonResult 进行支付后系统的返回数据
	 * @return 微信支付请求参数
	 */
	public static WeiXPayBean getWeixRequestParams(String jsonResult){
		// Parses the whole response again, so reading both the token and this payload parses it
		// twice. It fails the same way as getPayplatformRequestStr.
		BaseRespondBean<PayBean>  resultBean= new Gson().fromJson(jsonResult, new TypeToken<BaseRespondBean<PayBean>>(){}.getType());
		return resultBean.Result.WeixinPayload;
	}
	
	/**
	 * 功能：银行转账支付下一步提交的数据
	 * @param activity 上下文
	 * @param OrderSerialNo 订单编号
	 * @param OrderTotal 订单金额
	 * @param PaymentName 汇款人
	 * @param TradeNo 交易号
	 * @param PaymentTime 转账日期
	 * @param jsonHandler 返回数据回调方法
	 */
	public static void bankTransferSubmit(Context activity,String OrderSerialNo,double OrderTotal,
			String PaymentName,String TradeNo,String PaymentTime,JsonHttpResponseHandler jsonHandler){
		RequestParams param=new RequestParams();
		// PaymentTime is forwarded as the caller's string, unchanged.
		param.put("OrderSerialNo", OrderSerialNo);
		param.put("OrderTotal", OrderTotal);
		param.put("PaymentName", PaymentName);
		param.put("TradeNo", TradeNo);
		param.put("PaymentTime", PaymentTime);
		HttpUtil.getInstance(activity).post("https://service.payapp.example/Services/CustomerService/V2/BankTransferSubmit",param,jsonHandler);
	}
}
