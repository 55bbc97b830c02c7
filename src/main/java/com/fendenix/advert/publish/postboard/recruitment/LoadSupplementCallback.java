package com.fendenix.advert.publish.postboard.recruitment;

import android.view.View;

import com.mz.platform.util.async.ApiCallback;

import org.json.JSONObject;

/**
 * 已填的补充信息：填入表单；没有时从空白开始。失败时显示可重试的失败页
 */
class LoadSupplementCallback extends ApiCallback<JSONObject> {

	final RecruitmentSupplementActivity activity;

	LoadSupplementCallback(RecruitmentSupplementActivity activity, Object context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject response) {
		activity.closeProgress();
		RecruitmentSupplementBean bean = RecruitmentApi.parseSupplement(response.toString());
		activity.supplementBean = bean != null ? bean : new RecruitmentSupplementBean();
		activity.fillViews();
	}

	@Override
	public void onError(int errorCode, String errorMsg) {
		activity.closeProgress();
		activity.showFailedView(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.loadSupplement();
			}
		});
	}
}
