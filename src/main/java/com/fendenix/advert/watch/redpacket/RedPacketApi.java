/*
 * Static helpers that send red packet requests through RequestManager and turn JSON text into
 * beans with Gson. Each request method returns the key string RequestManager hands back, which
 * callers keep to track or show progress for the request. The two parsers differ on failure: one
 * can return null, the other returns an empty bean.
 */
package com.fendenix.advert.watch.redpacket;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mz.platform.base.BaseResponseBean;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.async.RequestManager;
import com.mz.platform.util.async.RequestParams;
import com.fendenix.advert.api.ApiUrls;

import org.json.JSONObject;

import java.lang.reflect.Type;

public class RedPacketApi {
	
	/**
	 * Returns null when parsing throws, since the exception is only printed, and Gson also yields
	 * null for a null input string.
	 */
	public static RedPacketHomeExtraData parseExtraData(String jsonStr) {
		RedPacketHomeExtraData extraData = null;
		try {
			Type type = new TypeToken<RedPacketHomeExtraData>() {}.getType();
			extraData = new Gson().fromJson(jsonStr, type);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (extraData == null) {
			extraData = null;
		}
		return extraData;
	}


	/**
	 * Sends a GET with caller-built params, unlike requestSloganDetail, which builds its own
	 * params and POSTs.
	 */
	public static String requestDetail(Context ctx, RequestParams params, ApiCallback<JSONObject> callback) {
		String path = ApiUrls.REDBAG_DETAIL;
		return RequestManager.getInstance(ctx).getJson(path, params, callback);
	}

	public static String requestSloganDetail(Context ctx, String redPacketDetailId, String sloganCoreWord, int Type, ApiCallback<JSONObject> callback) {
		RequestParams params = new RequestParams();
		params.put("RedbagDetailId", redPacketDetailId);
		params.put("SloganCoreWord", sloganCoreWord);
		params.put("Type", Integer.valueOf(Type));
		return RequestManager.getInstance(ctx).postJson(ApiUrls.REDBAG_SLOGAN, params, callback);
	}

	/**
	 * Never returns null: a parse error, a null response or a missing Data field all leave a
	 * freshly constructed empty bean as the result.
	 */
	public static BlessRedPacketDetailBean parseBlessDetail(String jsonStr) {
		BlessRedPacketDetailBean result = new BlessRedPacketDetailBean();
		try {
			Type type = new TypeToken<BaseResponseBean<BlessRedPacketDetailBean>>() {}.getType();
			BaseResponseBean<BlessRedPacketDetailBean> response = new Gson().fromJson(jsonStr, type);
			if(response != null && response.Data != null) {
				result = response.Data;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
}
