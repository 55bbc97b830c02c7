package com.fendenix.advert.publish.postboard.recruitment;

import android.view.View;

import com.mz.platform.util.async.ApiCallback;

import org.json.JSONObject;

/**
 * 招聘主页配置：保存并刷新下线角标；失败时显示可重试的失败页
 */
class MainConfigResponseHandler extends ApiCallback<JSONObject> {

	final RecruitmentMainActivity activity;

	MainConfigResponseHandler(RecruitmentMainActivity activity, Object context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject response) {
		activity.closeProgress();
		RecruitmentMainBean config = RecruitmentApi.parseMainInfo(response.toString());
		if (config != null) {
			activity.config = config;
			activity.refreshTipCounts();
		}
	}

	@Override
	public void onError(int errorCode, String errorMsg) {
		activity.closeProgress();
		activity.showFailedView(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.loadData();
			}
		});
	}
}
