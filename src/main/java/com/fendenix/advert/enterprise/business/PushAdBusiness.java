/*
 * Turns push-advert JSON into one PushAdBean or a page of them with Gson, and posts a request that
 * removes an advert from the current customer's favorites. When parsing fails or yields nothing,
 * both parsers return a new empty object instead of null. Exceptions are printed and swallowed.
 */
package com.fendenix.advert.enterprise.business;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fendenix.advert.enterprise.bean.PushAdBean;
import com.fendenix.bean.BaseResponseFor2;
import com.fendenix.bean.PagesBean;
import com.fendenix.contract.SystemBase;
import com.fendenix.utils.http.HttpUtil;
import com.fendenix.utils.http.JsonHttpResponseHandler;
import com.fendenix.utils.http.RequestParams;

import java.lang.reflect.Type;

public class PushAdBusiness {

	public static PushAdBean parseBean(String json) {
		PushAdBean pushBean = new PushAdBean();
		try {
			// A single bean is read from the Value field of a BaseResponseFor2 envelope, while
			// parseList below expects a PagesBean at the top level with no envelope.
			Type type = new TypeToken<BaseResponseFor2<PushAdBean>>() {}.getType();
			BaseResponseFor2<PushAdBean> result = new Gson().fromJson(json, type);
			// Gson returns null for a null or empty input, so that case falls through to the empty
			// default bean.
			if (result != null && result.Value != null) {
				pushBean = result.Value;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return pushBean;
	}

	public static PagesBean<PushAdBean> parseList(String json) {
		PagesBean<PushAdBean> PushBean = new PagesBean<PushAdBean>();
		try {
			Type type = new TypeToken<PagesBean<PushAdBean>>() {
			}.getType();
			PagesBean<PushAdBean> result = new Gson().fromJson(json, type);
			if (result != null) {
				PushBean = result;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return PushBean;
	}
	public static void deletePushCollect(Context ctx,int adId,JsonHttpResponseHandler s){
		RequestParams param = new RequestParams();
		param.put("adId", adId);
		// The customer id is read from static SystemBase state when the call is made, so it is not
		// a parameter.
		param.put("customerId", SystemBase.customerId);
		HttpUtil.getInstance(ctx).post("http://service.example/api/ad/v2.1/adinbox/removeFavorite",param,s);
	}
}
