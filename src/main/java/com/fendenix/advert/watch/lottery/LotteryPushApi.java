/*
 * Posts push-notification settings and parses lists of push settings from JSON replies.
 */
package com.fendenix.advert.watch.lottery;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mz.platform.base.BaseResponseBean;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.async.RequestManager;
import com.mz.platform.util.async.RequestParams;
import com.fendenix.advert.api.ApiUrls;

import java.util.List;

import org.json.JSONObject;

public class LotteryPushApi {
	public static String requestPushSettings(Context context, int pushFlag, int pushItem,
			ApiCallback<JSONObject> callback) {
		RequestParams params = new RequestParams();
		// Both values are sent as given, under PushFlag and PushItem.
		params.put("PushFlag", pushFlag);
		params.put("PushItem", pushItem);
		return RequestManager.getInstance(context).postJson(ApiUrls.LOTTERY_PUSH_SETTINGS, params, callback);
	}
	
	public static List<LotteryPushBean> parsePushList(String result) {
		// Starts from an empty response, so a parse that throws leaves this default in place and
		// its Data is returned. Only a null result from Gson gives null.
		BaseResponseBean<List<LotteryPushBean>> parseObj = new BaseResponseBean<>();
		try {
			parseObj = new Gson().fromJson(
					result, new TypeToken<BaseResponseBean<List<LotteryPushBean>>>() {
					}.getType());
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return parseObj == null ? null : parseObj.Data;
	}
}
