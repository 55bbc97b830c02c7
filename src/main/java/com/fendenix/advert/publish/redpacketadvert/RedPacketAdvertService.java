package com.fendenix.advert.publish.redpacketadvert;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.mz.platform.base.BaseResponseBean;
import com.mz.platform.util.JsonUtils;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.async.RequestManager;
import com.mz.platform.util.async.RequestParams;
import com.fendenix.advert.api.ApiUrls;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 红包广告的添加流程接口：最近投放的广告、广告详情、有效期字典与提交结果。
 * 请求返回 RequestManager 的请求标识；解析方法在回复无法解析时返回 null。
 */
public class RedPacketAdvertService {

	/**
	 * 接口地址，路径规则同 ApiUrls（/api/常量名）
	 */
	static final String RED_PACKET_ADVERT_RECENT = ApiUrls.RED_PACKET_ADVERT_RECENT;
	static final String RED_PACKET_TIME_DICTIONARY = ApiUrls.RED_PACKET_TIME_DICTIONARY;

	/**
	 * 最近投放过的广告（用于快速添加）
	 */
	public static String requestRecentAdverts(Context context, ApiCallback<JSONObject> callback) {
		return RequestManager.getInstance(context).getJson(RED_PACKET_ADVERT_RECENT, callback);
	}

	public static ArrayList<RecentBean> parseRecentList(String json) {
		return JsonUtils.parseData(json, new TypeToken<BaseResponseBean<ArrayList<RecentBean>>>() {
		}.getType());
	}

	/**
	 * 广告详情；params 带 AdvertCode 与 LoadType
	 */
	public static String requestAdvertDetail(Context context, RequestParams params, ApiCallback<JSONObject> callback) {
		return RequestManager.getInstance(context).getJson(ApiUrls.ADVERT_DETAIL, params, callback);
	}

	public static ThrowBean parseThrowBean(String json) {
		return JsonUtils.parseData(json, new TypeToken<BaseResponseBean<ThrowBean>>() {
		}.getType());
	}

	/**
	 * 红包有效期与分钟范围字典
	 */
	public static String requestTimeDictionary(Context context, ApiCallback<JSONObject> callback) {
		return RequestManager.getInstance(context).getJson(RED_PACKET_TIME_DICTIONARY, callback);
	}

	public static TimeDictionaryBean parseTimeDictionary(String json) {
		return JsonUtils.parseData(json, new TypeToken<BaseResponseBean<TimeDictionaryBean>>() {
		}.getType());
	}

	/**
	 * Reads the code of the saved advert from the submit reply; -1 when the reply carries none.
	 */
	public static long handleSubmitResponse(String json) {
		ThrowBean saved = parseThrowBean(json);
		return saved == null ? -1 : saved.AdvertCode;
	}
}
