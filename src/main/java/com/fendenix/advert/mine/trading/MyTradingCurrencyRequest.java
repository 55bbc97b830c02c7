package com.fendenix.advert.mine.trading;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mz.platform.base.BaseResponseBean;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.async.RequestManager;
import com.fendenix.advert.api.ApiUrls;

import org.json.JSONObject;

/**
 * Request and parsing of the trading currency summary shown by MyTradingCurrencyActivity. The
 * cache holds the whole reply, so a cached and a fresh reply parse the same way.
 */
class MyTradingCurrencyRequest {

	static String load(Context context, ApiCallback<JSONObject> callback) {
		return RequestManager.getInstance(context).getJson(ApiUrls.MY_TRADING_CURRENCY, callback);
	}

	/**
	 * Data of the reply; null when the text does not parse or has no Data.
	 */
	static MyTradingCurrencyBean parseCache(String response) {
		try {
			BaseResponseBean<MyTradingCurrencyBean> bean = new Gson().fromJson(response,
					new TypeToken<BaseResponseBean<MyTradingCurrencyBean>>() {
					}.getType());
			return bean != null ? bean.Data : null;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
