package com.fendenix.advert.mine.trading;

import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.util.AppStorage;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;

import org.json.JSONObject;

/**
 * Answer to the quota summary request: a reply with data is cached under the activity's per-user
 * key and shown; an error is shown as a toast.
 */
class TradingLimitCallback extends ApiCallback<JSONObject> {

	private final TradingLimitActivity activity;

	TradingLimitCallback(TradingLimitActivity activity, Object context) {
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
		TradingLimitBean bean = LimitBuyRequest.parseCache(response.toString());
		if (bean != null) {
			AppStorage.writeCache(response.toString(), activity.cacheKey);
			activity.limitBean = bean;
			activity.fillViews(bean);
		}
	}
}
