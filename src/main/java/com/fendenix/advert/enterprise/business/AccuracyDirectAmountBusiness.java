/*
 * Fetches a merchant's direct-ad account with an asynchronous GET keyed by customer id, then turns
 * the JSON reply into an AccuracyDirectAmountBean. The caller passes the JSONObject its handler
 * received to the parse method.
 */
package com.fendenix.advert.enterprise.business;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fendenix.advert.enterprise.bean.AccuracyDirectAmountBean;
import com.fendenix.bean.BaseResponseFor2;
import com.fendenix.utils.http.HttpUtil;
import com.fendenix.utils.http.JsonHttpResponseHandler;
import com.fendenix.utils.http.RequestParams;

import java.lang.reflect.Type;

import org.json.JSONObject;

/**
 * 精准直投商家账户接口
 *
 */
public class AccuracyDirectAmountBusiness {

	/**
	 * 获取商家账户
	 * @param context
	 * @param customerId
	 * @param responseHandler
	 */
	public static void getAccuracyDirectAmount(Context context,int customerId,JsonHttpResponseHandler responseHandler){
		RequestParams params = new RequestParams();
		params.put("customerId", customerId);
		HttpUtil.getInstance(context).get("http://service.example/api/ad/v2.1/customer/directAdAccount", params, responseHandler);
	}

	/**
	 * 解析精准直投账户
	 * @param object
	 * @return
	 */
	public static AccuracyDirectAmountBean parseAccuracyDirectAmount(JSONObject object){
		// The default bean is returned whenever parsing throws or Value is null, so callers always
		// get an object.
		AccuracyDirectAmountBean directAmountBean = new AccuracyDirectAmountBean();
		try {
			Type type = new TypeToken<BaseResponseFor2<AccuracyDirectAmountBean>>(){}.getType();
			// The JSONObject is re-serialized to text because Gson reads strings, not org.json
			// objects.
			BaseResponseFor2<AccuracyDirectAmountBean> result = new Gson().fromJson(object.toString(), type);
			if(result.Value !=null)
				directAmountBean = result.Value;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return directAmountBean;
	}
	
}
