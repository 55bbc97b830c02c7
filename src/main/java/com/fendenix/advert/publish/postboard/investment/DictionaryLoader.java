package com.fendenix.advert.publish.postboard.investment;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.mz.platform.base.BaseResponseBean;
import com.mz.platform.common.DictApi;
import com.mz.platform.util.JsonUtils;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.async.RequestManager;
import com.mz.platform.util.async.RequestParams;
import com.fendenix.advert.api.ApiUrls;

import java.util.List;

import org.json.JSONObject;

/**
 * 信息板（招商、招聘）发布用到的接口：字典、招商主页信息、本企业的信息板资料与发布。
 * 请求返回 RequestManager 的请求标识；解析方法在回复无法解析时返回 null。
 */
public class DictionaryLoader {

	/**
	 * 接口地址，路径规则同 ApiUrls（/api/常量名）
	 */
	static final String INVESTMENT_MAIN_INFO = ApiUrls.INVESTMENT_MAIN_INFO;
	static final String POSTBOARD_ENTERPRISE_INFO = ApiUrls.POSTBOARD_ENTERPRISE_INFO;
	static final String PUBLISH_INVESTMENT = ApiUrls.PUBLISH_INVESTMENT;
	static final String INVESTMENT_REFRESH = ApiUrls.INVESTMENT_REFRESH;
	static final String INVESTMENT_UNSHELVE = ApiUrls.INVESTMENT_UNSHELVE;

	/**
	 * 字典项（如投资金额 InvestAmount、公司福利 CompanyBenefit）
	 */
	public static String loadDictionary(Context context, String dictCode, ApiCallback<JSONObject> callback) {
		return DictApi.fetchDictionary(context, dictCode, callback);
	}

	public static String getDictionary(Context context, String dictCode, ApiCallback<JSONObject> callback) {
		return loadDictionary(context, dictCode, callback);
	}

	public static List<DictionaryBean> parseDictionary(String json) {
		return JsonUtils.parseData(json, new TypeToken<BaseResponseBean<List<DictionaryBean>>>() {
		}.getType());
	}

	/**
	 * The preview of an unsaved form still needs what the server keeps of the enterprise (name,
	 * industry, phone), which the form itself does not hold.
	 */
	public static String loadDictionary(Context context, ApiCallback<JSONObject> callback) {
		return loadEnterpriseInfo(context, callback);
	}

	/**
	 * 招商主页：金币余额、下架数量与发布配置
	 */
	public static String loadInvestmentInfo(Context context, ApiCallback<JSONObject> callback) {
		return RequestManager.getInstance(context).getJson(INVESTMENT_MAIN_INFO, callback);
	}

	public static InvestmentInfoBean parseInvestmentInfo(String json) {
		return JsonUtils.parseData(json, new TypeToken<BaseResponseBean<InvestmentInfoBean>>() {
		}.getType());
	}

	/**
	 * 本企业在信息板上展示的资料
	 */
	public static String loadEnterpriseInfo(Context context, ApiCallback<JSONObject> callback) {
		return RequestManager.getInstance(context).getJson(POSTBOARD_ENTERPRISE_INFO, callback);
	}

	public static String getEnterpriseInfo(Context context, ApiCallback<JSONObject> callback) {
		return loadEnterpriseInfo(context, callback);
	}

	public static PostboardEnterpriseInfoBean parseEnterpriseInfo(String json) {
		return JsonUtils.parseData(json, new TypeToken<BaseResponseBean<PostboardEnterpriseInfoBean>>() {
		}.getType());
	}

	public static InvestmentDetailInfoBean parseDetail(String json) {
		return JsonUtils.parseData(json, new TypeToken<BaseResponseBean<InvestmentDetailInfoBean>>() {
		}.getType());
	}

	/**
	 * 发布已保存的招商信息，按所选天数上线
	 */
	public static String submitPublish(PublicizeInvestmentInfoActivity activity, ApiCallback<JSONObject> callback) {
		RequestParams params = new RequestParams();
		params.put("Id", activity.investmentId);
		params.put("OnlineDayCount", activity.selectedDays);
		return RequestManager.getInstance(activity).post(PUBLISH_INVESTMENT, params, callback);
	}

	public static PublishBean parsePublish(String json) {
		return JsonUtils.parseData(json, new TypeToken<BaseResponseBean<PublishBean>>() {
		}.getType());
	}
}
