package com.fendenix.advert.watch.postboard.details;

import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;
import com.fendenix.advert.R;

import org.json.JSONObject;

/**
 * 投诉提交结果：成功时提示并关闭页面
 */
class SubmitComplainCallback extends ApiCallback<JSONObject> {

	final PostBoardComplainActivity activity;

	SubmitComplainCallback(PostBoardComplainActivity activity, Object context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject response) {
		activity.closeProgressDialog();
		ToastUtil.showStringResource(activity, R.string.a88);
		activity.setResult(android.app.Activity.RESULT_OK);
		activity.finish();
	}

	@Override
	public void onError(int errorCode, String errorMsg) {
		activity.closeProgressDialog();
		ToastUtil.showText(activity, BaseApiHelper.parseErrorMessage(errorMsg));
	}
}
