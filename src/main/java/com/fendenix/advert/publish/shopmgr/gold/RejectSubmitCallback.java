package com.fendenix.advert.publish.shopmgr.gold;

import android.app.Activity;

import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;

import org.json.JSONObject;

/**
 * Reply to the merchant's refusal of a return: the server's message is shown and the page closes
 * with RESULT_OK; a refusal of the request keeps the reason and pictures for another try.
 */
class RejectSubmitCallback extends ApiCallback<JSONObject> {
	final RejectReturnGoodActivity activity;

	RejectSubmitCallback(RejectReturnGoodActivity activity, Object tag) {
		super(tag);
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject result) {
		activity.closeProgressDialog();
		ToastUtil.showText(activity, BaseApiHelper.parseErrorMessage(result));
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}

	@Override
	public void onError(int errorCode, String data) {
		activity.closeProgressDialog();
		ToastUtil.showText(activity, BaseApiHelper.parseErrorMessage(data));
	}
}
