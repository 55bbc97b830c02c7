package com.fendenix.advert.publish.postboard.recruitment;

import android.app.Activity;
import android.content.Intent;

import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;

import org.json.JSONObject;

/**
 * 补充信息已保存（保存时各项都已填齐）：告知招聘主页信息已完整并关闭
 */
class SaveSupplementCallback extends ApiCallback<JSONObject> {

	final RecruitmentSupplementActivity activity;

	SaveSupplementCallback(RecruitmentSupplementActivity activity, Object context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject response) {
		activity.closeProgressDialog();
		activity.hasChanges = false;
		ToastUtil.showText(activity, BaseApiHelper.parseErrorMessage(response));
		Intent data = new Intent();
		data.putExtra(RecruitmentSupplementActivity.IS_COMPLETED, true);
		activity.setResult(Activity.RESULT_OK, data);
		activity.finish();
	}

	@Override
	public void onError(int errorCode, String errorMsg) {
		activity.closeProgressDialog();
		ToastUtil.showText(activity, BaseApiHelper.parseErrorMessage(errorMsg));
	}
}
