/*
 * Static helpers that send the lottery GET requests through RequestManager and turn their JSON
 * replies into beans. Each request method passes its ApiCallback on and returns whatever getJson
 * returns. Each parse method reads the reply as a BaseResponseBean with Gson and returns its Data
 * field. A failed parse is printed and, like a reply without Data, yields null, so callers must
 * check for null.
 */
package com.fendenix.advert.watch.lottery;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.base.BaseResponseBean;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.async.RequestManager;
import com.mz.platform.util.async.RequestParams;
import com.fendenix.advert.api.ApiUrls;

import org.json.JSONObject;

public class LotteryApi extends BaseApiHelper {
	/**
	 * 请求开奖信息详情
	 */
	public static String requestLotteryDetail(Context context, long lotteryCode, ApiCallback<JSONObject> callback) {
		RequestParams params = new RequestParams();
		// A code of zero or less is sent as an empty LotteryCode rather than left out.
		if(lotteryCode>0){
			params.put("LotteryCode", lotteryCode);
		}else{
			params.put("LotteryCode", "");
		}
		return RequestManager.getInstance(context).getJson(ApiUrls.LOTTERY_DETAIL, params, callback);
	}
	
	/**
	 * 请求延迟下注页
	 */
	public static String requestConfirmBetIndex(Context context, ApiCallback<JSONObject> callback) {
		// This request sends no parameters.
		return RequestManager.getInstance(context).getJson(ApiUrls.CONFIRM_BET_INDEX, callback);
	}
	
	/**
	 * 请求彩票详情
	 * @param ticketCode 彩票编号
	 */
	public static String requestTicketDetail(Context context, long ticketCode, ApiCallback<JSONObject> callback) {
		RequestParams params = new RequestParams();
		// The code is sent as given, with no check on its value.
		params.put("TicketCode", ticketCode);
		return RequestManager.getInstance(context).getJson(ApiUrls.TICKET_DETAIL, params, callback);
	}
	
	/**
	 * 请求开奖信息追加公告
	 */
	public static String requestDrawMessage(Context context, ApiCallback<JSONObject> callback) {
		return RequestManager.getInstance(context).getJson(ApiUrls.DRAW_MESSAGE, callback);
	}
	
	public static LotteryDetailBean parseLotteryDetail(String result) {
		LotteryDetailBean bean = null;
		try {
			Gson gson = new Gson();
			// The anonymous TypeToken subclass keeps the generic argument, so Gson fills Data as a
			// LotteryDetailBean rather than a generic map.
			BaseResponseBean<LotteryDetailBean> parseObj = gson.fromJson(
					result, new TypeToken<BaseResponseBean<LotteryDetailBean>>() {
					}.getType());
			if (parseObj != null && parseObj.Data != null)
				bean = parseObj.Data;
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return bean;
	}
	
	public static LotteryConfirmBetIndexBean parseConfirmBetIndex(String result) {
		LotteryConfirmBetIndexBean bean = null;
		try {
			BaseResponseBean<LotteryConfirmBetIndexBean> parseObj = new Gson().fromJson(
					result, new TypeToken<BaseResponseBean<LotteryConfirmBetIndexBean>>() {
					}.getType());
			if (parseObj != null && parseObj.Data != null)
				bean = parseObj.Data;
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return bean;
	}
	
	public static LotteryDrawMessageBean parseDrawMessage(String result) {
		LotteryDrawMessageBean bean = null;
		try {
			BaseResponseBean<LotteryDrawMessageBean> parseObj = new Gson().fromJson(
					result, new TypeToken<BaseResponseBean<LotteryDrawMessageBean>>() {
					}.getType());
			if (parseObj != null && parseObj.Data != null)
				bean = parseObj.Data;
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return bean;
	}
	
	/**
	 * As with the parsers above, unparsable input or a reply without Data gives null.
	 */
	public static LotteryLastDrawDetailBean parseLastDrawDetail(String result) {
		LotteryLastDrawDetailBean bean = null;
		try {
			BaseResponseBean<LotteryLastDrawDetailBean> parseObj = new Gson().fromJson(
					result, new TypeToken<BaseResponseBean<LotteryLastDrawDetailBean>>() {
					}.getType());
			if (parseObj != null && parseObj.Data != null)
				bean = parseObj.Data;
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return bean;
	}
}
