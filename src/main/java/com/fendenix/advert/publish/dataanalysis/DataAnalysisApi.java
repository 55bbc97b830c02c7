/*
 * Static helpers for the data-analysis screens, in two kinds. Request methods pass a URL constant
 * from ApiUrls, with or without RequestParams, to the shared RequestManager's getJson, and the
 * response comes back through the given ApiCallback. Parse methods turn a response body into beans
 * with Gson by unwrapping the Data field of a BaseResponseBean envelope. Each parser starts from a
 * freshly built default and replaces it only with non-null Data, so its result is never null.
 */
package com.fendenix.advert.publish.dataanalysis;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mz.platform.base.BaseResponseBean;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.async.RequestManager;
import com.mz.platform.util.async.RequestParams;
import com.fendenix.advert.api.ApiUrls;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 
 * 数据分析 API
 *
 */
public class DataAnalysisApi {

	/**
	 * 请求数据分析首页
	 */
	public static String requestAnalysisHome(Context context, ApiCallback<JSONObject> callback) {
		// Returns whatever getJson returns; the JSON result itself is delivered to callback. The
		// parameterised variant below uses a separate URL constant.
		return RequestManager.getInstance(context).getJson(ApiUrls.ANALYSIS_HOME, callback);
	}

	/**
	 * 请求数据分析首页（带参数）
	 */
	public static String requestAnalysisHomeWithParams(Context context, RequestParams params, ApiCallback<JSONObject> callback) {
		return RequestManager.getInstance(context).getJson(ApiUrls.ANALYSIS_HOME_WITH_PARAMS, params, callback);
	}

	/**
	 * 解析数据分析首页
	 */
	public static List<DataAnalysisHomeBean> parseHomeList(String data) {
		// Set before parsing so that a null body, an exception or a missing Data field all still
		// give an empty, non-null list.
		List<DataAnalysisHomeBean> list = new ArrayList<DataAnalysisHomeBean>();
		try {
			// The anonymous TypeToken subclass keeps the full generic type at runtime. Gson needs
			// it to build DataAnalysisHomeBean objects instead of generic maps.
			BaseResponseBean<List<DataAnalysisHomeBean>> response = new Gson().fromJson(data, new TypeToken<BaseResponseBean<List<DataAnalysisHomeBean>>>(){}.getType());
			if (response != null && response.Data != null) {
				list = response.Data;
			}
		} catch (Exception e) {
			// Failures are only logged, so the caller cannot tell a failed parse from an empty
			// result.
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * 解析我的企业详细数据信息
	 */
	public static MyEnterpriseDetailBean parseMyEnterpriseDetail(String data) {
		// Same envelope pattern as parseHomeList. When parsing fails or Data is absent, the caller
		// gets a default-constructed bean whose fields hold their initial values.
		MyEnterpriseDetailBean bean = new MyEnterpriseDetailBean();
		try {
			BaseResponseBean<MyEnterpriseDetailBean> response = new Gson().fromJson(data, new TypeToken<BaseResponseBean<MyEnterpriseDetailBean>>(){}.getType());
			if (response != null && response.Data != null) {
				bean = response.Data;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bean;
	}

	/**
	 * 请求数据分析详细数据
	 */
	public static String requestAnalysisDetail(Context context, ApiCallback<JSONObject> callback) {
		return RequestManager.getInstance(context).getJson(ApiUrls.ANALYSIS_DETAIL, callback);
	}

	/**
	 * 请求数据分析详细数据（带参数）
	 */
	public static String requestAnalysisDetailWithParams(Context context, RequestParams params, ApiCallback<JSONObject> callback) {
		return RequestManager.getInstance(context).getJson(ApiUrls.ANALYSIS_DETAIL_WITH_PARAMS, params, callback);
	}

	/**
	 * 解析银粉推广详细数据
	 */
	public static SilverAdvertDetailBean parseSilverAdvertDetail(String data) {
		SilverAdvertDetailBean bean = new SilverAdvertDetailBean();
		try {
			// The envelope is unwrapped the same way as in the other parsers, only with
			// SilverAdvertDetailBean as the Data type.
			BaseResponseBean<SilverAdvertDetailBean> response = new Gson().fromJson(data, new TypeToken<BaseResponseBean<SilverAdvertDetailBean>>(){}.getType());
			if (response != null && response.Data != null) {
				bean = response.Data;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bean;
	}

	/**
	 * 请求更多数据
	 */
	public static String requestAnalysisExtra(Context context, RequestParams params, ApiCallback<JSONObject> callback) {
		// Unlike the home and detail requests, this one exists only in a form that takes
		// parameters.
		return RequestManager.getInstance(context).getJson(ApiUrls.ANALYSIS_EXTRA, params, callback);
	}

	/**
	 * 解析定向广告详细数据
	 */
	public static DirectAdvertDetailBean parseDirectAdvertDetail(String data) {
		DirectAdvertDetailBean bean = new DirectAdvertDetailBean();
		try {
			// The fallback is again a new DirectAdvertDetailBean, not null.
			BaseResponseBean<DirectAdvertDetailBean> response = new Gson().fromJson(data, new TypeToken<BaseResponseBean<DirectAdvertDetailBean>>(){}.getType());
			if (response != null && response.Data != null) {
				bean = response.Data;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bean;
	}
}
