/*
 * Static helpers that send advert and template requests and parse responses with Gson. The request
 * methods return the RequestManager request id, which callers use to key a progress dialog;
 * results arrive through the given callback. The parsers catch every exception and print it. The
 * page parsers return null for empty input, a parse failure or a null page.
 */
package com.fendenix.advert.publish.advertmgr;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mz.platform.base.BaseResponseBean;
import com.mz.platform.base.PageBean;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.async.RequestManager;
import com.mz.platform.util.async.RequestParams;
import com.fendenix.advert.api.ApiUrls;
import com.fendenix.advert.watch.adverttemplate.PrdouctListBean;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONObject;

public class AdvertRequests {
	public static String cachedJson = null;

	/**
	 * Posts the AdvertCode to the DELETE_ADVERT endpoint. The reply goes only to the callback.
	 */
	public static String requestAdvert(Context context, long advertCode,
			ApiCallback<JSONObject> callback) {
		RequestParams params = new RequestParams();
		params.put("AdvertCode", advertCode);

		String requestId = RequestManager.getInstance(context).postJson(
				ApiUrls.DELETE_ADVERT, params, callback);
		return requestId;
	}

	/**
	 * The TypeToken subclass keeps the generic PageBean<CommonAdvertBean> type, which a plain
	 * class literal would lose to erasure. Only PageData is returned; the paging fields are
	 * dropped.
	 */
	public static List<CommonAdvertBean> parseAdvertList(String json) {
		PageBean<CommonAdvertBean> bean = null;
		List<CommonAdvertBean> result = null;
		if (!TextUtils.isEmpty(json)) {
			try {
				Gson gson = new Gson();
				Type dataType = new TypeToken<PageBean<CommonAdvertBean>>() {
				}.getType();
				bean = gson.fromJson(json, dataType);
				if (bean != null) {
					result = bean.PageData;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return result;
	}

	/**
	 * Works like parseAdvertList, but takes a JSONObject and serializes it back to a string for
	 * Gson.
	 */
	public static List<PrdouctListBean> parseProductList(JSONObject json) {
		PageBean<PrdouctListBean> bean = null;
		List<PrdouctListBean> result = null;
		if (json != null) {
			try {
				Gson gson = new Gson();
				Type dataType = new TypeToken<PageBean<PrdouctListBean>>() {
				}.getType();
				bean = gson.fromJson(json.toString(), dataType);
				if (bean != null) {
					result = bean.PageData;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return result;
	}

	/**
	 * Sends TpCode as a GET request to the GET_TEMPLATE endpoint and returns the request id.
	 */
	public static String requestTemplate(Context context, long code,
			ApiCallback<JSONObject> callback) {
		RequestParams params = new RequestParams();
		params.put("TpCode", code);

		String requestId = RequestManager.getInstance(context).getJson(
				ApiUrls.GET_TEMPLATE, params,
				callback);
		return requestId;
	}

	/**
	 * Unlike the page parsers, data is not checked for emptiness first. If parsing throws, the
	 * freshly built bean is kept and its Data is returned; if Gson yields null, null is returned.
	 */
	public static List<LookupTemplateBean> parseLookupTemplates(String data) {
		BaseResponseBean<List<LookupTemplateBean>> bean = new BaseResponseBean<List<LookupTemplateBean>>();
		try {
			Gson gson = new Gson();
			Type dataType = new TypeToken<BaseResponseBean<List<LookupTemplateBean>>>() {
			}.getType();
			bean = gson.fromJson(data, dataType);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bean != null ? bean.Data : null;
	}
}
