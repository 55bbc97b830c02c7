package com.fendenix.advert.watch.store.mine.order;

import android.content.Intent;

import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;

import org.json.JSONObject;

/**
 * Reply to the return's logistics: on success the screen closes with RESULT_OK and data, so the
 * return order list refreshes.
 */
class LogisticsSubmitCallback extends ApiCallback<JSONObject> {
	final ConfirmReturnActivity activity;

	LogisticsSubmitCallback(ConfirmReturnActivity activity, Object tag) {
		super(tag);
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject result) {
		activity.closeProgressDialog();
		activity.setResult(ConfirmReturnActivity.RESULT_OK, new Intent());
		activity.finish();
	}

	@Override
	public void onError(int errorCode, String data) {
		activity.closeProgressDialog();
		ToastUtil.showText(activity, BaseApiHelper.parseErrorMessage(data));
	}
}
