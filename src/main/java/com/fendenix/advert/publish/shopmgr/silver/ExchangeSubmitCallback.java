package com.fendenix.advert.publish.shopmgr.silver;

import android.app.Activity;

import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;

import org.json.JSONObject;

/**
 * Reply to the confirmed exchange: the server's message is shown, the order now counts as
 * exchanged (status 2, which hides the confirm row) and the caller learns of it by RESULT_OK.
 */
class ExchangeSubmitCallback extends ApiCallback<JSONObject> {
	final ExchangeInfoResultActivity activity;

	ExchangeSubmitCallback(ExchangeInfoResultActivity activity, Object tag) {
		super(tag);
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject result) {
		activity.closeProgressDialog();
		ToastUtil.showText(activity, BaseApiHelper.parseErrorMessage(result));
		activity.order.ExchangeStatus = 2;
		activity.showOrderDetail();
		activity.setResult(Activity.RESULT_OK);
	}

	@Override
	public void onError(int errorCode, String data) {
		activity.closeProgressDialog();
		ToastUtil.showText(activity, BaseApiHelper.parseErrorMessage(data));
	}
}
