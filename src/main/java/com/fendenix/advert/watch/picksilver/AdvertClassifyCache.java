/*
 * Wraps the ad-category endpoints and their local file caches. Server responses arrive through an
 * ApiCallback as JSON envelopes; parseClassifies pulls the category list out of the envelope's
 * Data field, saveClassifies writes that bare list to a per-customer file, and
 * loadCachedClassifies reads it back. A separate default-category file holds a whole envelope
 * string, which loadDefaultClassifies parses, falling back to the built-in defaultClassifyJson
 * when the file is empty. isDefaultClassifyChanged compares a new envelope string with that same
 * stored-or-built-in text, so callers can decide whether to call saveDefaultClassifies. Parse
 * failures are printed and turned into null rather than thrown.
 */
package com.fendenix.advert.watch.picksilver;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mz.platform.base.BaseResponseBean;
import com.mz.platform.util.AppStorage;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.async.RequestManager;
import com.mz.platform.util.async.RequestParams;
import com.fendenix.advert.api.ApiUrls;
import com.fendenix.advert.api.AppConfig;
import com.fendenix.advert.watch.adverttemplate.OrgInfoBean;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 广告分类列表缓存
 */
public class AdvertClassifyCache {
	
	/**
	 * Per-customer cache path with the customer id appended: customer id 42 reads and writes a
	 * file ending in ADVERT_CLASSIFY_CACHE_FILE_42, so switching customers switches files.
	 */
	public static final String CACHE_FILE_PREFIX = AppStorage.getStoragePath() + "ADVERT_CLASSIFY_CACHE_FILE_";
	/**
	 * One shared file for the default category envelope, independent of the customer.
	 */
	public static final String DEFAULT_CACHE_FILE = AppStorage.getStoragePath() + "ADVERT_CLASSIFY_CACHE_FILE_DEFAULT";
	
	/**
	 * Returns the Data of a BaseResponseBean<OrgInfoBean> envelope; a null input, malformed JSON
	 * or an envelope without Data all yield null.
	 */
	public static OrgInfoBean parseOrgInfo(String responseJson) {
		OrgInfoBean respOrgInfo = null;
		try {
			if (responseJson != null) {
				// The anonymous TypeToken subclass keeps the generic parameter, so Gson builds an
				// OrgInfoBean for Data instead of a plain map.
				Type t = new TypeToken<BaseResponseBean<OrgInfoBean>>() {}.getType();
				Gson gson = new Gson();
				BaseResponseBean<OrgInfoBean> orgInfoResp = gson.fromJson(responseJson, t);
				respOrgInfo = orgInfoResp.Data;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		if (null == respOrgInfo) {
			return null;
		}
		return respOrgInfo;
	}
	
	/**
	 * Posts CategoryId as a JSON request to the category detail endpoint and returns the string
	 * RequestManager gives back for the request; the result itself arrives in callback.
	 */
	public static String requestCategoryDetail(Context context, long categoryId, ApiCallback<JSONObject> callback) {
		RequestParams params = new RequestParams();
		params.put("CategoryId", categoryId);
		return RequestManager.getInstance(context).postJson(ApiUrls.CATEGORY_DETAIL, params, callback);
	}
	
	/**
	 * GET with no parameters; the response reaching callback is the envelope shape that
	 * parseClassifies unwraps.
	 */
	public static String requestCategories(Context context, ApiCallback<JSONObject> callback) {
		return RequestManager.getInstance(context).getJson(ApiUrls.CATEGORY_LIST, callback);
	}
	
	/**
	 * Reads the bare JSON array that saveClassifies wrote for the current customer, not an
	 * envelope; returns null when the file is empty or cannot be parsed.
	 */
	public static ArrayList<AdvertClassifyBean> loadCachedClassifies() {
		ArrayList<AdvertClassifyBean> respClassifies = null;
		String respClassifysJson = AppStorage.readFile(CACHE_FILE_PREFIX + AppConfig.CustomerInfo.CustomerId);
		
		// Trimming before the second emptiness check makes a file holding only whitespace count as
		// empty, so it is not parsed.
		if (!TextUtils.isEmpty(respClassifysJson)) {
			respClassifysJson = respClassifysJson.trim();
		}
		
		if (!TextUtils.isEmpty(respClassifysJson)) {
			try {
				Type t = new TypeToken<ArrayList<AdvertClassifyBean>>() {}.getType();
				Gson gson = new Gson();
				respClassifies = gson.fromJson(respClassifysJson, t);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return respClassifies;
	}
	
	/**
	 * Unwraps Data from the server's envelope; returns null on a null response or any parse error.
	 */
	public static ArrayList<AdvertClassifyBean> parseClassifies(JSONObject response) {
		ArrayList<AdvertClassifyBean> respClassifies = null;
		try {
			if (response != null) {
				
				Type t = new TypeToken<BaseResponseBean<ArrayList<AdvertClassifyBean>>>() {}.getType();
				Gson gson = new Gson();
				BaseResponseBean<ArrayList<AdvertClassifyBean>> classifysResp = gson.fromJson(response.toString(), t);
				respClassifies = classifysResp.Data;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		if (null == respClassifies) {
			return null;
		}
		return respClassifies;
	}
	
	/**
	 * Stores the list without the envelope, which is the shape loadCachedClassifies expects; if
	 * serialisation throws, nothing is written and the previous file stays as it was.
	 */
	public static void saveClassifies(ArrayList<AdvertClassifyBean> classifies) {
		Gson gson = new Gson();
		String jsonStr;
		try {
			jsonStr = gson.toJson(classifies);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		
		AppStorage.writeFile(jsonStr, CACHE_FILE_PREFIX + AppConfig.CustomerInfo.CustomerId);
	}
	
	/**
	 * Same envelope unwrapping as parseOrgInfo, but for AdvertPullBean.
	 */
	public static AdvertPullBean parseAdvertPull(String responseJson) {
		AdvertPullBean respOrgInfo = null;
		try {
			if (responseJson != null) {
				Type t = new TypeToken<BaseResponseBean<AdvertPullBean>>() {}.getType();
				Gson gson = new Gson();
				BaseResponseBean<AdvertPullBean> orgInfoResp = gson.fromJson(responseJson, t);
				respOrgInfo = orgInfoResp.Data;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		if (null == respOrgInfo) {
			return null;
		}
		return respOrgInfo;
	}
	
	/**
	 * GET with OrgCode as a query parameter; the matching parser for its response is parseOrgInfo.
	 */
	public static String requestOrgInfo(Context context, long orgCode, ApiCallback<JSONObject> callback) {
		RequestParams params = new RequestParams();
		params.put("OrgCode", orgCode);
		return RequestManager.getInstance(context).getJson(ApiUrls.ORG_INFO, params, callback);
	}
	
	/**
	 * Unlike the per-customer cache, this file holds a full envelope, so Data is unwrapped here;
	 * an empty stored file falls back to the built-in JSON.
	 */
	public static ArrayList<AdvertClassifyBean> loadDefaultClassifies() {
		String defaultClassifysJson = AppStorage.readFile(DEFAULT_CACHE_FILE).trim(); // 缓存
		ArrayList<AdvertClassifyBean> defaultClassifies = null;
		if (TextUtils.isEmpty(defaultClassifysJson)) {
			defaultClassifysJson = defaultClassifyJson(); // 默认
		}
		
		try {
			Type t = new TypeToken<BaseResponseBean<ArrayList<AdvertClassifyBean>>>() {}.getType();
			Gson gson = new Gson();
			BaseResponseBean<ArrayList<AdvertClassifyBean>> classifysResp = gson.fromJson(defaultClassifysJson, t);
			defaultClassifies = classifysResp.Data;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return defaultClassifies;
	}
	
	/**
	 * Built-in fallback envelope in the same shape as the server's category list response; the
	 * first three entries are marked IsFixed and every entry is marked IsFavored.
	 */
	public static String defaultClassifyJson() {
		String json = "{\"Code\":100,\"Data\":[{\"orderNum\":0,\"Text\":\"推荐\",\"Id\":-1,\"IsFixed\":true,\"IsFavored\":true},{\"orderNum\":0,\"Text\":\"附近\",\"Id\":-2,\"IsFixed\":true,\"IsFavored\":true},{\"orderNum\":0,\"Text\":\"最新\",\"Id\":-3,\"IsFixed\":true,\"IsFavored\":true},{\"orderNum\":0,\"Text\":\"生活服务\",\"Id\":3,\"IsFixed\":false,\"IsFavored\":true},{\"orderNum\":0,\"Text\":\"餐饮美食\",\"Id\":1,\"IsFixed\":false,\"IsFavored\":true},{\"orderNum\":0,\"Text\":\"休闲娱乐\",\"Id\":2,\"IsFixed\":false,\"IsFavored\":true},{\"orderNum\":0,\"Text\":\"教育培训\",\"Id\":4,\"IsFixed\":false,\"IsFavored\":true},{\"orderNum\":0,\"Text\":\"旅游度假\",\"Id\":5,\"IsFixed\":false,\"IsFavored\":true},{\"orderNum\":0,\"Text\":\"家居服饰\",\"Id\":6,\"IsFixed\":false,\"IsFavored\":true},{\"orderNum\":0,\"Text\":\"交通运输\",\"Id\":7,\"IsFixed\":false,\"IsFavored\":true},{\"orderNum\":0,\"Text\":\"高新科技\",\"Id\":8,\"IsFixed\":false,\"IsFavored\":true},{\"orderNum\":0,\"Text\":\"商务服务\",\"Id\":9,\"IsFixed\":false,\"IsFavored\":true},{\"orderNum\":0,\"Text\":\"广告宣传\",\"Id\":10,\"IsFixed\":false,\"IsFavored\":true},{\"orderNum\":0,\"Text\":\"工艺礼品\",\"Id\":11,\"IsFixed\":false,\"IsFavored\":true},{\"orderNum\":0,\"Text\":\"医保福利\",\"Id\":12,\"IsFixed\":false,\"IsFavored\":true},{\"orderNum\":0,\"Text\":\"电子电器\",\"Id\":13,\"IsFixed\":false,\"IsFavored\":true},{\"orderNum\":0,\"Text\":\"城建房产\",\"Id\":14,\"IsFixed\":false,\"IsFavored\":true},{\"orderNum\":0,\"Text\":\"农林牧渔\",\"Id\":15,\"IsFixed\":false,\"IsFavored\":true},{\"orderNum\":0,\"Text\":\"化工制造\",\"Id\":16,\"IsFixed\":false,\"IsFavored\":true},{\"orderNum\":0,\"Text\":\"政府团队\",\"Id\":273,\"IsFixed\":false,\"IsFavored\":true},{\"orderNum\":0,\"Text\":\"机械制造\",\"Id\":279,\"IsFixed\":false,\"IsFavored\":true}],\"Desc\":\"成功\",\"IsSuccess\":true}";
		return json;
	}
	
	/**
	 * Writes the string exactly as given, so it must be a whole envelope for loadDefaultClassifies
	 * to parse it.
	 */
	public static void saveDefaultClassifies(String defaultDataJson) {
		AppStorage.writeFile(defaultDataJson, DEFAULT_CACHE_FILE);
	}
	
	/**
	 * The comparison is an exact string match against the trimmed stored text, or against the
	 * built-in JSON if nothing is stored. An empty new string always counts as changed, and so
	 * does a new string that differs only in whitespace or key order.
	 */
	public static boolean isDefaultClassifyChanged(String newDefaultDataJson) {
		String defaultClassifysJson = AppStorage.readFile(DEFAULT_CACHE_FILE).trim();
		if (TextUtils.isEmpty(defaultClassifysJson)) {
			defaultClassifysJson = defaultClassifyJson();
		}
		if (TextUtils.isEmpty(newDefaultDataJson) || !newDefaultDataJson.equals(defaultClassifysJson)) {
			return true;
		}
		return false;
	}
	
}
