/*
 * Sends the client's payment-status notification request to the server and turns the JSON reply
 * into an integer status, with -1 whenever parsing fails. Callers send with getPaidState, then
 * pass the handler's response string to parsePaidState.
 */
package com.fendenix.utils.payment;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fendenix.bean.BaseResponseFor2;
import com.fendenix.utils.http.HttpUtil;
import com.fendenix.utils.http.JsonHttpResponseHandler;
import com.fendenix.utils.http.RequestParams;

/**
 * 功能：支付结果中新页面的业务类
 */
public class PaidResultBusiness {
	
	/**
	 * 功能：请求支付状态
	 * @param activity 上下文
	 * @param jsonHandler 返回数据回调方法
	 * @param params 请求参数
	 */
	public static void getPaidState(Context activity,JsonHttpResponseHandler jsonHandler,RequestParams params) {
		HttpUtil.getInstance(activity).post("https://service.payapp.example/api/adv24-order-clientnotify",params,jsonHandler);
	}
	
	/**
	 * 功能：解析获取的支付状态数据
	 * @param jsonResult String 数据
	 * @return int 支付状态，解析失败时为-1
	 */
	public static int parsePaidState(String jsonResult) {
		int result = -1;
		try {
			BaseResponseFor2<Integer> stateBase=new Gson().fromJson(jsonResult, new TypeToken<BaseResponseFor2<Integer>>(){}.getType());
			// Unboxing Value throws if the reply or its Value is null, and the catch turns that
			// into -1 as well.
			result=stateBase.Value;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
}
