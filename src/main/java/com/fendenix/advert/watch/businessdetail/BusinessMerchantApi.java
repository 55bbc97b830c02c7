/*
 * Sends merchant info and merchant summary requests, and turns response text into beans. Each
 * request method puts OrgCode into RequestParams, adding Comefrom for the info request. It then
 * calls RequestManager.getJson with a URL constant, passes the callback through and returns what
 * getJson returns. Each parse method reads a BaseResponseBean wrapper with Gson and returns its
 * Data.
 */
package com.fendenix.advert.watch.businessdetail;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.base.BaseResponseBean;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.async.RequestManager;
import com.mz.platform.util.async.RequestParams;
import com.fendenix.advert.api.ApiUrls;

import org.json.JSONObject;

import java.lang.reflect.Type;

/**
 * 商户Api接口
 * 
 * */
public class BusinessMerchantApi extends BaseApiHelper {

	/** 获取商户信息 */
	public static String requestMerchantInfo(Context context, long orgCode,int comefrom,ApiCallback<JSONObject> listener) {
		RequestParams params = new RequestParams();
		params.put("OrgCode", orgCode);
		params.put("Comefrom", comefrom);
		return RequestManager.getInstance(context).getJson(ApiUrls.MERCHANT_INFO, params, listener);
	}

	/** 解析商户信息 */
	public static BusinessMechantBean parseMerchant(String content) {
		// Returns null for null content and for any exception thrown while parsing or unwrapping,
		// such as malformed JSON or a null wrapper, after printing the stack trace. Callers must
		// check for null.
		BusinessMechantBean merchant = null;
		try {
			if (content != null) {
				Gson gson = new Gson();
				// The anonymous TypeToken subclass keeps the generic type at runtime, which
				// erasure would otherwise drop, so Gson builds a BusinessMechantBean for Data.
				Type listType = new TypeToken<BaseResponseBean<BusinessMechantBean>>() {
				}.getType();
				BaseResponseBean<BusinessMechantBean> jb = gson.fromJson(content, listType);
				merchant = jb.Data;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return merchant;
	}
	
	/** 获取商户基本信息 */
	public static String requestMerchantSummary(Context context, long orgCode,ApiCallback<JSONObject> listener) {
		RequestParams params = new RequestParams();
		params.put("OrgCode", orgCode);
		return RequestManager.getInstance(context).getJson(ApiUrls.MERCHANT_SUMMARY, params, listener);
	}
	
	/** 解析商户基本信息 */
	public static BusinessMerchantDetailBean parseMerchantDetail(String content) {
		// Null content or any parsing exception yields null here too.
		BusinessMerchantDetailBean merchantDetail = null;
		try {
			if (content != null) {
				Gson gson = new Gson();
				Type listType = new TypeToken<BaseResponseBean<BusinessMerchantDetailBean>>() {
				}.getType();
				BaseResponseBean<BusinessMerchantDetailBean> jb = gson.fromJson(content, listType);
				merchantDetail = jb.Data;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return merchantDetail;
	}

}
