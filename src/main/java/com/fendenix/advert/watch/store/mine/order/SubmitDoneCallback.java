package com.fendenix.advert.watch.store.mine.order;

import android.app.Activity;
import android.content.Intent;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;

import org.json.JSONObject;

/**
 * Reply to a form of a return (the application, the dispute, the return's logistics): on success
 * the screen closes with RESULT_OK and data, so the screen that opened it refreshes.
 */
class SubmitDoneCallback extends ApiCallback<JSONObject> {
	final BaseActivity activity;

	SubmitDoneCallback(BaseActivity activity, Object tag) {
		super(tag);
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject result) {
		activity.closeProgressDialog();
		activity.setResult(Activity.RESULT_OK, new Intent());
		activity.finish();
	}

	@Override
	public void onError(int errorCode, String data) {
		activity.closeProgressDialog();
		ToastUtil.showText(activity, BaseApiHelper.parseErrorMessage(data));
	}
}
