package com.fendenix.advert.watch.store.mine.order;

import android.content.Intent;

import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;

import org.json.JSONObject;

/**
 * Reply to the dispute: on success the screen closes with RESULT_OK, so the order detail moves on
 * to the return orders.
 */
class JudgeSubmitCallback extends ApiCallback<JSONObject> {
	final IssueJudgeActivity activity;

	JudgeSubmitCallback(IssueJudgeActivity activity, Object tag) {
		super(tag);
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject result) {
		activity.closeProgressDialog();
		activity.setResult(IssueJudgeActivity.RESULT_OK, new Intent());
		activity.finish();
	}

	@Override
	public void onError(int errorCode, String data) {
		activity.closeProgressDialog();
		ToastUtil.showText(activity, BaseApiHelper.parseErrorMessage(data));
	}
}
