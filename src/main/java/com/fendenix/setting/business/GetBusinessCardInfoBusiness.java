/*
 * Requests business-card data from the customer service and turns the JSON reply into card beans.
 * The two request methods only build query parameters and issue HTTP GETs, handing the reply to
 * the caller's handler. Each parse method reads the "Result" object and maps it with Gson,
 * starting from a freshly built empty bean that is returned when the input is absent.
 */
package com.fendenix.setting.business;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fendenix.setting.bean.CardDetailsInfoBean;
import com.fendenix.setting.bean.CardInfoBean;
import com.fendenix.utils.http.HttpUtil;
import com.fendenix.utils.http.JsonHttpResponseHandler;
import com.fendenix.utils.http.RequestParams;

import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取名片数据
 */
public class GetBusinessCardInfoBusiness {

	public static void getCardDetailsInfoBean(Context ctx, int customerId,
			int businessCardId, String updateTime, JsonHttpResponseHandler responseHandler) {
		RequestParams  params=new RequestParams();
		  params.put("customerId", customerId);
		  params.put("businessCardId", businessCardId);
		  params.put("updateTime", updateTime);
	    HttpUtil.getInstance(ctx).get("http://service.example/Services/CustomerService/V2/GetContactBusinessCardMore",params, responseHandler);
		
	}
	
	public static void getBusinessCardInfoBean(Context ctx, int customerId,
			JsonHttpResponseHandler responseHandler) {
		RequestParams  params=new RequestParams();
		  params.put("customerId", customerId);
	    HttpUtil.getInstance(ctx).get("http://service.example/Services/CustomerService/GetBusinessCard",params, responseHandler);
		
	}
	
	public static CardInfoBean parseBusinessCardInfoBean(JSONObject json) {
		CardInfoBean aBean = new CardInfoBean();
		if (null == json) {
			return aBean;
		}

		// If "Result" is missing, jobj is null and the toString call throws; the broad catch turns
		// that into the empty default bean.
		try {
			JSONObject jobj = json.optJSONObject("Result");
			Type type = new TypeToken<CardInfoBean>() {
			}.getType();
			Gson gson = new Gson();
			aBean = gson.fromJson(jobj.toString(), type);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return aBean;
	}
	
	public static CardInfoBean parseBusinessCardInfoBean(String json) {
		CardInfoBean aBean = new CardInfoBean();
		if (null == json || "" == json) {
			return aBean;
		}

		try {
			// Malformed text throws JSONException, which is caught so the empty bean is returned;
			// a Gson mapping error is not caught here and reaches the caller.
			JSONObject jobj =new JSONObject(json).optJSONObject("Result");
			if (null == jobj) {
				return aBean;
			}
			Type type = new TypeToken<CardInfoBean>() {
			}.getType();
			Gson gson = new Gson();
			aBean = gson.fromJson(jobj.toString(), type);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return aBean;
	}
	
	public static CardDetailsInfoBean parseCardDetailsInfoBean(String json) {
		CardDetailsInfoBean aBean = new CardDetailsInfoBean();
		if (null == json || "" == json) {
			return aBean;
		}
		// Same flow as the CardInfoBean string parser: a missing "Result" object or unparsable
		// text yields the default CardDetailsInfoBean.
		try {
			JSONObject jobj =new JSONObject(json).optJSONObject("Result");
			if (null == jobj) {
				return aBean;
			}
			Type type = new TypeToken<CardDetailsInfoBean>() {
			}.getType();
			Gson gson = new Gson();
			aBean = gson.fromJson(jobj.toString(), type);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return aBean;
	}
	
}
