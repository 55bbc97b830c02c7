package com.fendenix.advert.publish.shopmgr.silver;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;

import org.json.JSONObject;

/**
 * Reply to a silver exchange order request made behind the page's progress overlay or dialog,
 * which closes when the answer (or a failure) arrives. A reply whose Code is not 100 goes to
 * onFailure, which shows the server's message, as an error does.
 */
class ExchangeOrderResponse extends ApiCallback<JSONObject> {
	final BaseActivity activity;

	ExchangeOrderResponse(BaseActivity activity) {
		super(activity);
		this.activity = activity;
	}

	boolean isSuccess(JSONObject data) {
		return data != null && BaseApiHelper.parseErrorCode(data) == 100;
	}

	void onFailure(JSONObject data) {
		ToastUtil.showText(activity, BaseApiHelper.parseErrorMessage(data));
	}

	@Override
	public void onSuccess(JSONObject data) {
		if (!isSuccess(data)) {
			onFailure(data);
		}
	}

	@Override
	public void onError(int errorCode, String data) {
		ToastUtil.showText(activity, BaseApiHelper.parseErrorMessage(data));
	}

	@Override
	public void onHideProgress() {
		activity.closeProgress();
		activity.closeProgressDialog();
	}
}
