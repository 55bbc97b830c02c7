/*
 * Static helpers that build parameters for advert reporting, skipping and core-word reward calls,
 * then post them as JSON through the shared RequestManager. Each returns the string postJson gives
 * back, and callers pass it to their progress dialogs as the request key. Results arrive through
 * the supplied ApiCallback. parseInteger reads the integer Data field from a response body in the
 * common response-bean shape.
 */
package com.fendenix.advert.watch;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mz.platform.base.BaseResponseBean;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.async.RequestManager;
import com.mz.platform.util.async.RequestParams;
import com.fendenix.advert.api.ApiUrls;

import java.lang.reflect.Type;

import org.json.JSONObject;

public class AdvertRequests {

	/**
	 * 举报
	 * 
	 * @param context
	 * @param advertCode
	 *            广告
	 * @param type
	 *            类型
	 * @param extendId
	 *            关联ID
	 * @param content
	 *            投诉内容
	 * @param phone
	 *            手机
	 * @param qq
	 *            QQ
	 * @param email
	 *            邮箱
	 * @param callback
	 */
	public static final String submitFeedback(Context context, long advertCode, int type, int extendId, String content, String phone, String qq,
			String email, ApiCallback<JSONObject> callback) {
		// Parameter keys are the server's field names and must keep this exact spelling and case.
		// The advert id is sent as Code and the related id as ExtendId.
		RequestParams params = new RequestParams();
		params.put("Code", advertCode);
		params.put("Type", type);
		params.put("Content", content);
		params.put("Phone", phone);
		params.put("QQ", qq);
		params.put("Email", email);
		params.put("ExtendId", extendId);
		return RequestManager.getInstance(context).postJson(ApiUrls.REPORT_ADVERT, params, callback);
	}

	/**
	 * 向服务器发送跳过广告请求
	 * 
	 * @param context
	 * @param throwCode
	 * @param advertCode
	 *            广告ID
	 * @param advertType
	 *            广告类型
	 * @param categoryId
	 *            广告分类
	 * @param callback
	 */
	public static final String requestAdvertInfo(Context context, long throwCode, long advertCode, int advertType, long categoryId,
			ApiCallback<JSONObject> callback) {
		// Posts to SKIP_ADVERT. The caller in this document finishes its activity whatever the
		// outcome.
		RequestParams params = new RequestParams();
		params.put("ThrowCode", throwCode);
		params.put("AdvertCode", advertCode);
		params.put("AdvertType", advertType);
		params.put("CategoryId", categoryId);
		return RequestManager.getInstance(context).postJson(ApiUrls.SKIP_ADVERT, params, callback);
	}

	/**
	 * 向服务器发送核心词已扫描
	 * 
	 * @param context
	 * @param advertCode广告ID
	 * @param advertType广告类型
	 * @param sloganCoreWord核心词
	 * @param categoryId广告分类
	 * @param type
	 * @param callback
	 */
	public static final String requestCoreWordReward(Context context, long ThrowCode, long advertCode, int advertType, String sloganCoreWord,
			long categoryId, int type, ApiCallback<JSONObject> callback) {
		// Posts to READ_ADVERT. Both the normal and the public advert pages use this call, passing
		// type through unchanged from readAdvert.
		RequestParams params = new RequestParams();
		params.put("ThrowCode", ThrowCode);
		params.put("AdvertCode", advertCode);
		params.put("AdvertType", advertType);
		params.put("SloganCoreWord", sloganCoreWord);
		params.put("CategoryId", categoryId);
		params.put("Type", type);
		return RequestManager.getInstance(context).postJson(ApiUrls.READ_ADVERT, params, callback);
	}

	/**
	 * Deserializes jsonStr as BaseResponseBean<Integer> and returns its Data. Null input, a body
	 * that fails to parse and a missing Data field all yield null, because any exception,
	 * including one from reading Data of a null bean, is printed and swallowed. The normal advert
	 * page applies this to both success and error bodies to get a coin count.
	 */
	public static Integer parseInteger(String jsonStr) {
		Integer result = null;
		if (jsonStr != null) {
			try {
				Type type = new TypeToken<BaseResponseBean<Integer>>() {
				}.getType();
				BaseResponseBean<Integer> bean = new Gson().fromJson(jsonStr, type);
				result = bean.Data;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}
}
