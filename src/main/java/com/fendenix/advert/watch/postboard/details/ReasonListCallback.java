package com.fendenix.advert.watch.postboard.details;

import android.view.View;

import com.mz.platform.util.async.ApiCallback;

import org.json.JSONObject;

import java.util.List;

/**
 * 投诉原因列表结果：有原因时建立可选列表；失败时可点击重试
 */
class ReasonListCallback extends ApiCallback<JSONObject> {

	final PostBoardComplainActivity activity;

	ReasonListCallback(PostBoardComplainActivity activity, Object context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject response) {
		activity.closeProgressDialog();
		List<ReasonItemBean> reasons = PostBoardComplainActivity.parseReasonList(response.toString());
		if (reasons != null && reasons.size() > 0) {
			activity.reasons = reasons;
			activity.buildReasonList();
		}
	}

	@Override
	public void onError(int errorCode, String errorMsg) {
		activity.closeProgressDialog();
		activity.showFailedView(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.requestReasons();
			}
		});
	}
}
