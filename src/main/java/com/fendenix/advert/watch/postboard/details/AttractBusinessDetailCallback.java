package com.fendenix.advert.watch.postboard.details;

import android.view.View;

import com.mz.platform.util.async.ApiCallback;

import org.json.JSONObject;

/**
 * 招商的详情结果：解析并显示；失败时可点击重试
 */
class AttractBusinessDetailCallback extends ApiCallback<JSONObject> {

	final AttractBusinessDetailActivity activity;

	AttractBusinessDetailCallback(AttractBusinessDetailActivity activity, Object context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject response) {
		activity.closeProgress();
		activity.showDetail(activity.parseDetail(response.toString()));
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
