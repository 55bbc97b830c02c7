package com.fendenix.advert.publish.postboard.privilege;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mz.platform.base.BaseResponseBean;
import com.mz.platform.util.JsonUtils;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.async.RequestManager;
import com.mz.platform.util.async.RequestParams;
import com.fendenix.advert.api.ApiUrls;
import com.fendenix.advert.publish.postboard.investment.DictionaryLoader;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 商家特权（优惠信息）的接口：主页信息、详情、保存、发布、删除、刷新与下线。
 * 请求返回 RequestManager 的请求标识；解析方法在回复无法解析时返回 null。
 */
public class PrivilegeOperations {

	/**
	 * 接口地址，路径规则同 ApiUrls（/api/常量名）
	 */
	static final String PRIVILEGE_MAIN_INFO = ApiUrls.PRIVILEGE_MAIN_INFO;
	static final String PRIVILEGE_DETAIL = ApiUrls.PRIVILEGE_DETAIL;
	static final String PRIVILEGE_SAVE = ApiUrls.PRIVILEGE_SAVE;
	static final String PRIVILEGE_PUBLISH = ApiUrls.PRIVILEGE_PUBLISH;
	static final String PRIVILEGE_DELETE = ApiUrls.PRIVILEGE_DELETE;
	static final String PRIVILEGE_REFRESH = ApiUrls.PRIVILEGE_REFRESH;
	static final String PRIVILEGE_OFFLINE = ApiUrls.PRIVILEGE_OFFLINE;

	/**
	 * 特权主页：下线数量与发布配置
	 */
	public static String requestCounts(Context context, ApiCallback<JSONObject> callback) {
		return RequestManager.getInstance(context).getJson(PRIVILEGE_MAIN_INFO, callback);
	}

	public static BeanPrivilegeMainInfo parseMainInfo(String json) {
		return JsonUtils.parseData(json, new TypeToken<BaseResponseBean<BeanPrivilegeMainInfo>>() {
		}.getType());
	}

	/**
	 * 本企业的信息板资料（详情里的企业部分）
	 */
	public static String requestMainInfo(Context context, ApiCallback<JSONObject> callback) {
		return DictionaryLoader.loadEnterpriseInfo(context, callback);
	}

	public static String requestInfoDetail(Context context, String id, ApiCallback<JSONObject> callback) {
		RequestParams params = new RequestParams();
		params.put("Id", id);
		return RequestManager.getInstance(context).getJson(PRIVILEGE_DETAIL, params, callback);
	}

	public static String load(Context context, String id, ApiCallback<JSONObject> callback) {
		return requestInfoDetail(context, id, callback);
	}

	public static BeanPrivilegeInfo parseInfo(String json) {
		return JsonUtils.parseData(json, new TypeToken<BaseResponseBean<BeanPrivilegeInfo>>() {
		}.getType());
	}

	/** The whole info goes as the JSON body. */
	public static String save(Context context, BeanPrivilegeInfo info, ApiCallback<JSONObject> callback) {
		RequestParams params = new RequestParams();
		params.addJsonBody(new Gson().toJson(info));
		return RequestManager.getInstance(context).postJson(PRIVILEGE_SAVE, params, callback);
	}

	/** Saves and publishes in one request; the gold is paid on publishing. */
	public static String publish(Context context, BeanPrivilegeInfo info, ApiCallback<JSONObject> callback) {
		RequestParams params = new RequestParams();
		params.addJsonBody(new Gson().toJson(info));
		return RequestManager.getInstance(context).postJson(PRIVILEGE_PUBLISH, params, callback);
	}

	public static BeanPrivilegePublishResult parsePublishResult(String json) {
		return JsonUtils.parseData(json, new TypeToken<BaseResponseBean<BeanPrivilegePublishResult>>() {
		}.getType());
	}

	/** Id of the saved info in the reply (Data itself or its Id), or null. */
	public static String parseSavedId(String json) {
		Object id = JsonUtils.parseData(json, new TypeToken<BaseResponseBean<Object>>() {
		}.getType());
		if (id instanceof java.util.Map) {
			id = ((java.util.Map<?, ?>) id).get("Id");
		}
		if (id instanceof Double && ((Double) id) == Math.floor((Double) id)) {
			return String.valueOf(((Double) id).longValue());
		}
		return id == null ? null : id.toString();
	}

	public static String delete(Context context, String id, ApiCallback<JSONObject> callback) {
		RequestParams params = new RequestParams();
		params.put("Id", id);
		return RequestManager.getInstance(context).post(PRIVILEGE_DELETE, params, callback);
	}

	public static String refreshPrivileges(Context context, List<BeanPrivilegeInfo> items, ApiCallback<JSONObject> callback) {
		return RequestManager.getInstance(context).post(PRIVILEGE_REFRESH, idsOf(items), callback);
	}

	public static String offlinePrivileges(Context context, List<BeanPrivilegeInfo> items, ApiCallback<JSONObject> callback) {
		return RequestManager.getInstance(context).post(PRIVILEGE_OFFLINE, idsOf(items), callback);
	}

	private static RequestParams idsOf(List<BeanPrivilegeInfo> items) {
		JSONArray ids = new JSONArray();
		for (BeanPrivilegeInfo item : items) {
			ids.put(item.Id);
		}
		RequestParams params = new RequestParams();
		params.put("Ids", ids);
		return params;
	}
}
