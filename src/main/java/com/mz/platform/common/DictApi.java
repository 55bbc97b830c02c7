/*
 * Builds dictionary requests for RequestManager and turns raw response JSON into typed beans. The
 * fetch methods fill RequestParams and pass them, with a dictionary URL, to the context's
 * RequestManager; they return whatever getJson returns, and the result itself arrives through the
 * callback. Each parse method runs Gson with a package type token describing a BaseResponseBean
 * envelope, then returns the envelope's Data field. Malformed JSON is caught and printed, and both
 * that case and a null envelope give null, so callers must null-check.
 */
package com.mz.platform.common;

import android.content.Context;

import com.google.gson.Gson;
import com.mz.platform.base.BaseResponseBean;
import com.mz.platform.util.async.RequestManager;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.async.RequestParams;
import com.fendenix.advert.api.ApiUrls;
import com.fendenix.advert.main.mine.ApkUrlBean;
import com.fendenix.advert.payment.SilverLimitBean;
import com.fendenix.advert.watch.lottery.LotteryBetLimitBean;

import java.util.List;

import org.json.JSONObject;

public class DictApi
{
	/**
	 * Asks for one dictionary with the cache flag always set to true; fetchDictionaryNoCache is
	 * the variant that leaves the flag out.
	 */
	public static String fetchDictionary(Context context, String dictCode, ApiCallback<JSONObject> callback)
	{
		RequestParams params = new RequestParams();
		params.put("DictionaryCode", dictCode);
		params.put("need_cache_key", Boolean.valueOf(true));
		String url = ApiUrls.GET_DICTIONARY;
		return RequestManager.getInstance(context).getJson(url, params, callback);
	}

	public static String fetchDictionaries(Context context, List<String> dictCodes, boolean needCache,
			ApiCallback<JSONObject> callback)
	{
		RequestParams params = new RequestParams();
		// Codes are sent as indexed keys, e.g. ["a","b"] becomes DictionaryCodes[0]=a and
		// DictionaryCodes[1]=b; an empty list sends only the cache flag.
		int count = dictCodes.size();
		for (int i = 0; i < count; i++)
		{
			params.put("DictionaryCodes[" + i + "]", dictCodes.get(i));
		}
		params.put("need_cache_key", Boolean.valueOf(needCache));
		String url = ApiUrls.GET_DICTIONARIES;
		return RequestManager.getInstance(context).getJson(url, params, callback);
	}

	/**
	 * Expects the envelope's Data to be an array of DictBean, each holding a code and its items.
	 */
	public static List<DictBean> parseDictList(String respJson)
	{
		BaseResponseBean<List<DictBean>> resp = null;
		try
		{
			resp = new Gson().fromJson(respJson, new DictListType().getType());
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return resp != null ? resp.Data : null;
	}
	
	/**
	 * Sends the same request as fetchDictionary, but with no need_cache_key entry at all.
	 */
	public static String fetchDictionaryNoCache(Context context, String dictCode, ApiCallback<JSONObject> callback)
	{
		RequestParams params = new RequestParams();
		params.put("DictionaryCode", dictCode);
		String url = ApiUrls.GET_DICTIONARY;
		return RequestManager.getInstance(context).getJson(url, params, callback);
	}
	
	public static List<DictionaryBean> parseDictionaryItems(String respJson)
	{
		BaseResponseBean<List<DictionaryBean>> resp = null;
		try
		{
			resp = new Gson().fromJson(respJson, new DictionaryListType().getType());
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return resp != null ? resp.Data : null;
	}
	
	public static SilverLimitBean parseSilverLimit(String respJson)
	{
		BaseResponseBean<SilverLimitBean> resp = null;
		try
		{
			resp = new Gson().fromJson(respJson, new SilverLimitType().getType());
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return resp != null ? resp.Data : null;
	}
	
	public static LotteryBetLimitBean parseLotteryBetLimit(String respJson)
	{
		BaseResponseBean<LotteryBetLimitBean> resp = null;
		try
		{
			resp = new Gson().fromJson(respJson, new LotteryBetLimitType().getType());
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return resp != null ? resp.Data : null;
	}
	
	public static ApkUrlBean parseApkUrl(String respJson)
	{
		BaseResponseBean<ApkUrlBean> resp = null;
		try
		{
			resp = new Gson().fromJson(respJson, new ApkUrlType().getType());
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return resp != null ? resp.Data : null;
	}
}
