package com.fendenix.advert.watch.postboard.details;

import android.view.View;

import com.mz.platform.util.async.ApiCallback;

import org.json.JSONObject;

/**
 * 招聘的详情结果：解析并显示；失败时可点击重试
 */
class RecruitmentDetailCallback extends ApiCallback<JSONObject> {

	final RecruitmentDetailActivity activity;

	RecruitmentDetailCallback(RecruitmentDetailActivity activity, Object context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject response) {
		activity.closeProgress();
		activity.bindDetail(activity.parseDetail(response.toString()));
	}

	@Override
	public void onError(int errorCode, String errorMsg) {
		activity.closeProgress();
		activity.showFailedView(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.requestPraise();
			}
		});
	}
}
