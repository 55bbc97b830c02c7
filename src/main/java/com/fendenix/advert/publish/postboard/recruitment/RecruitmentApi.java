package com.fendenix.advert.publish.postboard.recruitment;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mz.platform.base.BaseResponseBean;
import com.mz.platform.common.DictApi;
import com.mz.platform.util.JsonUtils;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.async.RequestManager;
import com.mz.platform.util.async.RequestParams;
import com.fendenix.advert.api.AdvertApiUrls;
import com.fendenix.advert.api.ApiUrls;
import com.fendenix.advert.watch.postboard.details.RecruitmentInfoBean;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 招聘信息发布的接口：招聘主页、补充信息、字典、招聘信息的保存与发布、刷新与下线。
 * 请求返回 RequestManager 的请求标识；解析方法在回复无法解析时返回 null。
 */
public class RecruitmentApi {

	/**
	 * 接口地址，路径规则同 ApiUrls（/api/常量名）
	 */
	static final String RECRUITMENT_MAIN_INFO = ApiUrls.RECRUITMENT_MAIN_INFO;
	static final String RECRUITMENT_SUPPLEMENT = ApiUrls.RECRUITMENT_SUPPLEMENT;
	static final String RECRUITMENT_SAVE_SUPPLEMENT = ApiUrls.RECRUITMENT_SAVE_SUPPLEMENT;
	static final String RECRUITMENT_SAVE = ApiUrls.RECRUITMENT_SAVE;
	static final String RECRUITMENT_PUBLISH = ApiUrls.RECRUITMENT_PUBLISH;
	static final String RECRUITMENT_REFRESH = ApiUrls.RECRUITMENT_REFRESH;
	static final String RECRUITMENT_OFFLINE = ApiUrls.RECRUITMENT_OFFLINE;

	/**
	 * 招聘主页：金币、下线数量、发布配置与补充信息是否完整
	 */
	public static String getMainInfo(Context context, ApiCallback<JSONObject> callback) {
		return RequestManager.getInstance(context).getJson(RECRUITMENT_MAIN_INFO, callback);
	}

	public static RecruitmentMainBean parseMainInfo(String json) {
		return JsonUtils.parseData(json, new TypeToken<BaseResponseBean<RecruitmentMainBean>>() {
		}.getType());
	}

	public static String getSupplement(Context context, ApiCallback<JSONObject> callback) {
		return RequestManager.getInstance(context).getJson(RECRUITMENT_SUPPLEMENT, callback);
	}

	public static RecruitmentSupplementBean parseSupplement(String json) {
		return JsonUtils.parseData(json, new TypeToken<BaseResponseBean<RecruitmentSupplementBean>>() {
		}.getType());
	}

	public static String saveSupplement(Context context, RequestParams params, ApiCallback<JSONObject> callback) {
		return RequestManager.getInstance(context).post(RECRUITMENT_SAVE_SUPPLEMENT, params, callback);
	}

	/**
	 * 字典项（月薪、学历、从业年限、招聘人数、公司规模、公司类型）
	 */
	public static String getDictionary(Context context, String dictCode, ApiCallback<JSONObject> callback) {
		return DictApi.fetchDictionary(context, dictCode, callback);
	}

	public static String getInfo(Context context, String id, ApiCallback<JSONObject> callback) {
		return getRecruitmentDetail(context, id, callback);
	}

	public static String getRecruitmentDetail(Context context, String id, ApiCallback<JSONObject> callback) {
		RequestParams params = new RequestParams();
		params.put("Id", id);
		return RequestManager.getInstance(context).getJson(AdvertApiUrls.GET_RECRUITMENT_DETAIL, params, callback);
	}

	public static RecruitmentInfoBean parseInfo(String json) {
		return JsonUtils.parseData(json, new TypeToken<BaseResponseBean<RecruitmentInfoBean>>() {
		}.getType());
	}

	/**
	 * Saves the post; publish true publishes it at once (paid in gold), false keeps it as a draft.
	 * The whole bean goes as the JSON body.
	 */
	public static String submit(Context context, RecruitmentInfoBean info, ApiCallback<JSONObject> callback, boolean publish) {
		RequestParams params = new RequestParams();
		params.addJsonBody(new Gson().toJson(info));
		return RequestManager.getInstance(context).postJson(publish ? RECRUITMENT_PUBLISH : RECRUITMENT_SAVE, params, callback);
	}

	/**
	 * Publishes the post being edited, e.g. once gold has been bought for it.
	 */
	public static String publish(RecruitmentPublishActivity activity, ApiCallback<JSONObject> callback) {
		return submit(activity, activity.publishInfo, callback, true);
	}

	/** Id of the saved post in the reply (Data itself or its Id), or null. */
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

	public static String refreshRecruitments(Context context, JSONArray ids, ApiCallback<JSONObject> callback) {
		RequestParams params = new RequestParams();
		params.put("Ids", ids);
		return RequestManager.getInstance(context).post(RECRUITMENT_REFRESH, params, callback);
	}

	public static String offlineRecruitments(Context context, JSONArray ids, ApiCallback<JSONObject> callback) {
		RequestParams params = new RequestParams();
		params.put("Ids", ids);
		return RequestManager.getInstance(context).post(RECRUITMENT_OFFLINE, params, callback);
	}
}
