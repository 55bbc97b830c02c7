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
 * 保存积分广告（VerifyState 0 为提交审核，-1 为存草稿）与读取企业的默认联系方式
 */
public class AdvertSubmitter {

	/**
	 * 接口地址，路径规则同 ApiUrls（/api/常量名）
	 */
	static final String ENTERPRISE_SAVE_ADVERT = ApiUrls.ENTERPRISE_SAVE_ADVERT;
	static final String ENTERPRISE_CONTACT_INFO = ApiUrls.ENTERPRISE_CONTACT_INFO;

	/**
	 * @param advertJson the whole EnterpriseGetAdvertDetailBean as JSON, sent as the body
	 */
	public static String submitAdvert(Context context, String advertJson, ApiCallback<JSONObject> callback) {
		RequestParams params = new RequestParams();
		params.addJsonBody(advertJson);
		return RequestManager.getInstance(context).postJson(ENTERPRISE_SAVE_ADVERT, params, callback);
	}

	public static String submit(Context context, String advertJson, ApiCallback<JSONObject> callback) {
		return submitAdvert(context, advertJson, callback);
	}

	public static String requestContactInfo(Context context, long enterpriseId, ApiCallback<JSONObject> callback) {
		RequestParams params = new RequestParams();
		params.put("EnterpriseId", enterpriseId);
		return RequestManager.getInstance(context).getJson(ENTERPRISE_CONTACT_INFO, params, callback);
	}

	public static EnterpriseContactInfoBean parseContactInfo(JSONObject json) {
		return JsonUtils.parseData(json.toString(), new TypeToken<BaseResponseBean<EnterpriseContactInfoBean>>() {
		}.getType());
	}
}
