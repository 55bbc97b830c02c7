package com.fendenix.advert.mine.trading;

import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.util.AppStorage;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;

import org.json.JSONObject;

/**
 * Answer to the summary request: a reply with data is cached under the activity's per-user key
 * and shown; an error is shown as a toast and the values on screen stay.
 */
class MyTradingCurrencyCallback extends ApiCallback<JSONObject> {

	private final MyTradingCurrencyActivity activity;

	MyTradingCurrencyCallback(MyTradingCurrencyActivity activity, Object context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onError(int errorCode, String errorMessage) {
		activity.closeProgress();
		ToastUtil.showText(activity, BaseApiHelper.parseErrorMessage(errorMessage));
	}

	@Override
	public void onSuccess(JSONObject response) {
		activity.closeProgress();
		MyTradingCurrencyBean bean = MyTradingCurrencyRequest.parseCache(response.toString());
		if (bean != null) {
			AppStorage.writeCache(response.toString(), activity.cacheKey);
			activity.currencyBean = bean;
			activity.fillViews(bean);
		}
	}
}
