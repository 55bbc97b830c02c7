package com.fendenix.advert.publish.redpacketadvert;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.mz.platform.base.BaseResponseBean;
import com.mz.platform.util.JsonUtils;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.async.RequestManager;
import com.fendenix.advert.api.ApiUrls;

import org.json.JSONObject;

/**
 * 红包广告首页的投放次数快照与默认广告描述模板
 */
public class RedPacketAdvertRequest {

	/**
	 * 投放次数：总数、冻结、剩余
	 */
	public static String requestSnapInfo(Context context, ApiCallback<JSONObject> callback) {
		return RequestManager.getInstance(context).getJson(ApiUrls.THROW_SETTINGS, callback);
	}

	public static SnapBean parseSnapBean(String json) {
		return JsonUtils.parseData(json, new TypeToken<BaseResponseBean<SnapBean>>() {
		}.getType());
	}

	/**
	 * 平台默认的广告描述，用作描述输入框的提示
	 */
	public static String getDefaultTemplate(Context context, ApiCallback<JSONObject> callback) {
		return RequestManager.getInstance(context).getJson(ApiUrls.GET_TEMPLATE, callback);
	}

	/**
	 * Null for an empty cache or unparseable text.
	 */
	public static DefaultTemplateBean parseDefaultTemplate(String json) {
		return JsonUtils.parseData(json, new TypeToken<BaseResponseBean<DefaultTemplateBean>>() {
		}.getType());
	}
}
