package com.mz.mall.enterprise.business;

import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;
import com.fendenix.advert.R;

import org.json.JSONObject;

/**
 * Reply to the user message: on success the screen closes a second later; on failure the submit
 * button works again.
 */
class SubmitMessageResponseHandler extends ApiCallback<JSONObject> {

	private final MallUserMessageActivity activity;

	SubmitMessageResponseHandler(MallUserMessageActivity activity, Object context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onError(int errorCode, String data) {
		activity.closeProgressDialog();
		activity.mSubmitbtn.setEnabled(true);
		ToastUtil.showText(activity, BaseApiHelper.parseErrorMessage(data));
	}

	@Override
	public void onSuccess(JSONObject result) {
		activity.closeProgressDialog();
		ToastUtil.show(activity, R.string.submit_success);
		activity.startDelayedTask();
	}
}
