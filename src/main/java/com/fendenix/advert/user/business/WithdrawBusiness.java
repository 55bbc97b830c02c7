/*
 * Handles withdrawals for the customer in SystemBase.customerId: it fetches a summary, requests an
 * SMS captcha, and submits an amount. requestWithdraw takes the captcha as input, and
 * getSmsCaptcha is the call that requests one. The summary reply is unwrapped by
 * parseToWithdrawInfoBean.
 */
package com.fendenix.advert.user.business;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fendenix.advert.user.bean.WithdrawInfoBean;
import com.fendenix.bean.BaseResponseFor2;
import com.fendenix.contract.SystemBase;
import com.fendenix.utils.SharedPreferencesUtil;
import com.fendenix.utils.http.HttpUtil;
import com.fendenix.utils.http.JsonHttpResponseHandler;
import com.fendenix.utils.http.RequestParams;

import java.lang.reflect.Type;

public class WithdrawBusiness
{

	/**
	 * 获取提现信息
	 * @param context
	 * @param handler
	 */
	public static void getWithdrawInfo(Context context,JsonHttpResponseHandler handler)
	{
		RequestParams params=new RequestParams();
		params.put("customerId", SystemBase.customerId);
		HttpUtil.getInstance(context).get("http://service.example/api/ad/v2.1/withdraw/summary",params, handler);
	}
	
	/**
	 * 提现信息转换
	 * @param jsonStr
	 * @return
	 */
	public static WithdrawInfoBean parseToWithdrawInfoBean(String jsonStr)
	{
		WithdrawInfoBean bean=null;
		try
		{
			
		   Gson gson=new Gson();
		   
		   Type type = new TypeToken<BaseResponseFor2<WithdrawInfoBean>>(){
		   }.getType();
		   
		   BaseResponseFor2<WithdrawInfoBean> resultBean=gson.fromJson(jsonStr, type);
		   // Value may be null and is returned as it is. If the text is empty, resultBean is null
		   // and this dereference throws into the catch below.
		   bean= resultBean.Value;
			
		}
		catch(Exception e)
		{
			e.printStackTrace();
			// On any failure an empty bean is returned instead of null, so callers get default
			// field values.
			bean=new WithdrawInfoBean();
		}
		return bean;
	}
	
	/**
	 * 请求提现
	 * @param context
	 * @param captcha
	 * @param Amount
	 * @param handler
	 */
	public static void requestWithdraw(Context context,String captcha,double Amount,JsonHttpResponseHandler handler)
	{
		RequestParams params=new RequestParams();
		params.put("customerId", SystemBase.customerId);
		params.put("captcha", captcha);
		params.put("Amount", Amount);
		HttpUtil.getInstance(context).post("http://service.example/api/ad/v2.1/withdraw/submit", params,handler);
	}
	
	/**
	 * 获取短信验证码
	 * @param context
	 * @param handler
	 */
	public static void getSmsCaptcha(Context context,JsonHttpResponseHandler handler)
	{
		SharedPreferencesUtil sp=new SharedPreferencesUtil(context);
		RequestParams params=new RequestParams();
		params.put("customerId", SystemBase.customerId);
		// The phone number comes from the preference stored under "userName", with an empty string
		// passed as the fallback default.
		params.put("phone", sp.getString("userName", ""));
		HttpUtil.getInstance(context).get("http://service.example/api/ad/v2.1/withdraw/getSmsCaptcha", params,handler);
	}
	
}
