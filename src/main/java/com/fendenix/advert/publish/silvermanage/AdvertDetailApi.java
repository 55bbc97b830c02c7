package com.fendenix.advert.publish.silvermanage;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.mz.platform.base.BaseResponseBean;
import com.mz.platform.util.JsonUtils;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.async.RequestManager;
import com.mz.platform.util.async.RequestParams;
import com.fendenix.advert.api.ApiUrls;

import org.json.JSONObject;

/**
 * 积分广告详情：查看详情与修改广告都按广告 Id 加载
 */
public class AdvertDetailApi {

	/**
	 * 接口地址，路径规则同 ApiUrls（/api/常量名）
	 */
	static final String ENTERPRISE_GET_ADVERT_DETAIL = ApiUrls.ENTERPRISE_GET_ADVERT_DETAIL;

	public static String requestDetail(Context context, long advertId, ApiCallback<JSONObject> callback) {
		RequestParams params = new RequestParams();
		params.put("AdvertId", advertId);
		return RequestManager.getInstance(context).getJson(ENTERPRISE_GET_ADVERT_DETAIL, params, callback);
	}

	public static String getDetail(Context context, long advertId, ApiCallback<JSONObject> callback) {
		return requestDetail(context, advertId, callback);
	}

	/**
	 * Builds a new bean on every call; null when the reply cannot be parsed.
	 */
	public static EnterpriseGetAdvertDetailBean parseDetail(JSONObject json) {
		return JsonUtils.parseData(json.toString(), new TypeToken<BaseResponseBean<EnterpriseGetAdvertDetailBean>>() {
		}.getType());
	}
}
