/*
 * Fetches banner content for a content code and turns the reply text into a WebTypeBean. Callers
 * pass the callback's JSON to parseBanner.
 */
package com.fendenix.advert.watch.uservip;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mz.platform.base.BaseResponseBean;
import com.mz.platform.common.WebTypeBean;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.async.RequestManager;
import com.mz.platform.util.async.RequestParams;
import com.fendenix.advert.api.ApiUrls;

import org.json.JSONObject;

public class BannerApi {
	/**
	 * 获取
	 */
	public static String fetchBanner(Context context, String code, ApiCallback<JSONObject> callback) {
		RequestParams params = new RequestParams();
		// The code goes out as the ContentCode parameter of a GET request to BANNER_URL.
		params.put("ContentCode", code);

		return RequestManager.getInstance(context).getJson(ApiUrls.BANNER_URL, params, callback);
	}

	/**
	 * 解析数据
	 */
	public static WebTypeBean parseBanner(String json) {
		BaseResponseBean<WebTypeBean> result = new BaseResponseBean<WebTypeBean>();
		// If Gson throws, the stack trace is printed and the empty envelope built above is kept,
		// so Data is read from that default object.
		try {
			result = new Gson().fromJson(json, new TypeToken<BaseResponseBean<WebTypeBean>>() {
			}.getType());
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result.Data;
	}
}
