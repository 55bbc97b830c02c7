/*
 * Wraps the merchant VIP info endpoint: requestVipInfo starts a GET for JSON through
 * RequestManager and returns its request key, and parseVipInfo turns the response text into a
 * MerchantVipMainBean.
 */
package com.fendenix.advert.publish.merchantvip;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mz.platform.base.BaseResponseBean;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.async.RequestManager;
import com.fendenix.advert.api.ApiUrls;

import java.lang.reflect.Type;

import org.json.JSONObject;

/**
 * 企业vip升级后台方法
 */
public class MerchantVipApi {

	/**
	 * Gson reads the text as a BaseResponseBean wrapping the bean and returns its Data; null input
	 * or any parse exception gives null.
	 */
	public static MerchantVipMainBean parseVipInfo(String jsonStr) {
		MerchantVipMainBean data = null;
		try {
			if (jsonStr != null) {
				Type type = new TypeToken<BaseResponseBean<MerchantVipMainBean>>() {
				}.getType();
				BaseResponseBean<MerchantVipMainBean> m = new Gson().fromJson(jsonStr, type);
				data = m.Data;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return data;
	}

	public static String requestVipInfo(Context context, ApiCallback<JSONObject> callback) {
		String url = ApiUrls.GET_MERCHANT_VIP_INFO;
		// The returned string is the request key, which callers pass to addRequestKey or
		// showProgress.
		return RequestManager.getInstance(context).getJson(url, callback);

	}

}
