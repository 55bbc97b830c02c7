package com.mz.mall.mine.trading;

import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.util.AppStorage;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;

import org.json.JSONObject;

/**
 * Summary of my trading currency: a reply with data is cached under the screen's per-customer key
 * and shown; an error leaves the values on screen.
 */
class TradingCurrencyCallback extends ApiCallback<JSONObject> {

	private final MyTradingCurrencyActivity activity;

	TradingCurrencyCallback(MyTradingCurrencyActivity activity, Object context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onError(int errorCode, String data) {
		activity.closeProgress();
		ToastUtil.showText(activity, BaseApiHelper.parseErrorMessage(data));
	}

	@Override
	public void onSuccess(JSONObject result) {
		activity.closeProgress();
		MyTradingCurrencyBean bean = TradingCurrencyLoader.parse(result.toString());
		if (bean != null) {
			AppStorage.writeCache(result.toString(), activity.cacheKey);
			activity.bean = bean;
			activity.showBeanValues(bean);
		}
	}
}
