package com.fendenix.advert.mine.trading;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mz.platform.base.BaseResponseBean;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.async.RequestManager;
import com.fendenix.advert.api.ApiUrls;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Requests of the trading quota screens: the quota summary (TradingLimitActivity, cached as the
 * whole reply) and the quota purchase options (TradingLimitBuyActivity).
 */
class LimitBuyRequest {

	static String load(Context context, ApiCallback<JSONObject> callback) {
		return RequestManager.getInstance(context).getJson(ApiUrls.TRADING_LIMIT, callback);
	}

	static String request(Context context, ApiCallback<JSONObject> callback) {
		return RequestManager.getInstance(context).getJson(ApiUrls.TRADING_LIMIT_BUY_LIST, callback);
	}

	/**
	 * Quota summary from a reply; null when it does not parse or has no Data.
	 */
	static TradingLimitBean parseCache(String response) {
		try {
			BaseResponseBean<TradingLimitBean> bean = new Gson().fromJson(response,
					new TypeToken<BaseResponseBean<TradingLimitBean>>() {
					}.getType());
			return bean != null ? bean.Data : null;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Purchase options from a reply; null when it does not parse or has no Data.
	 */
	static ArrayList<TradingLimitBuyBean> parseBuyList(String response) {
		try {
			BaseResponseBean<ArrayList<TradingLimitBuyBean>> bean = new Gson().fromJson(response,
					new TypeToken<BaseResponseBean<ArrayList<TradingLimitBuyBean>>>() {
					}.getType());
			return bean != null ? bean.Data : null;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
