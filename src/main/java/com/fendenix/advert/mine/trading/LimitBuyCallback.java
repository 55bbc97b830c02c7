package com.fendenix.advert.mine.trading;

import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;

import org.json.JSONObject;

/**
 * Answer to the quota purchase options request: the options are listed; an error is shown as a
 * toast.
 */
class LimitBuyCallback extends ApiCallback<JSONObject> {

	private final TradingLimitBuyActivity activity;

	LimitBuyCallback(TradingLimitBuyActivity activity, Object context) {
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
		activity.buyList = LimitBuyRequest.parseBuyList(response.toString());
		activity.showList(activity.buyList);
	}
}
