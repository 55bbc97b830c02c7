package com.fendenix.advert.publish.postboard.recruitment;

import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;
import com.fendenix.advert.watch.postboard.details.RecruitmentInfoBean;

import org.json.JSONObject;

/**
 * 要修改的招聘信息：填入表单后才允许保存草稿
 */
class LoadInfoCallback extends ApiCallback<JSONObject> {

	final RecruitmentPublishActivity activity;

	LoadInfoCallback(RecruitmentPublishActivity activity, Object context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject response) {
		activity.closeProgress();
		RecruitmentInfoBean info = RecruitmentApi.parseInfo(response.toString());
		if (info != null) {
			activity.publishInfo = info;
			activity.fillViews();
		}
		activity.canPublish = true;
	}

	@Override
	public void onError(int errorCode, String errorMsg) {
		activity.closeProgress();
		ToastUtil.showText(activity, BaseApiHelper.parseErrorMessage(errorMsg));
		activity.finish();
	}
}
