package com.mz.mall.mine.trading;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mz.platform.base.BaseResponseBean;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.async.RequestManager;
import com.fendenix.advert.api.ApiUrls;

import org.json.JSONObject;

/**
 * 我的兑币：总览的请求与解析
 */
class TradingCurrencyLoader {

	/** 请求兑币总览，返回请求序列号 */
	static String request(Context context, ApiCallback<JSONObject> callback) {
		return RequestManager.getInstance(context).get(ApiUrls.MY_TRADING_CURRENCY, callback);
	}

	/**
	 * The summary in a reply (or in the cached reply); null when the text does not parse.
	 */
	static MyTradingCurrencyBean parse(String json) {
		try {
			BaseResponseBean<MyTradingCurrencyBean> response = new Gson().fromJson(json,
					new TypeToken<BaseResponseBean<MyTradingCurrencyBean>>() {
					}.getType());
			return response == null ? null : response.Data;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
