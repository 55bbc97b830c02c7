package com.fendenix.advert.publish.postboard.recruitment;

import android.app.Activity;

import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;

import org.json.JSONObject;

/**
 * 买到金币后接着发布的结果：成功时带着 RESULT_OK 关闭
 */
class PublishResultCallback extends ApiCallback<JSONObject> {

	final RecruitmentPublishActivity activity;

	PublishResultCallback(RecruitmentPublishActivity activity, Object context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject response) {
		activity.closeProgress();
		ToastUtil.showText(activity, BaseApiHelper.parseErrorMessage(response));
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}

	@Override
	public void onError(int errorCode, String errorMsg) {
		activity.closeProgress();
		ToastUtil.showText(activity, BaseApiHelper.parseErrorMessage(errorMsg));
	}
}
