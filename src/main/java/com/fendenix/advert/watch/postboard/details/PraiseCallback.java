package com.fendenix.advert.watch.postboard.details;

import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;

import org.json.JSONObject;

/**
 * 点赞结果：成功时点赞数加一
 */
class PraiseCallback extends ApiCallback<JSONObject> {

	final BasePostBoardDetailActivity activity;

	PraiseCallback(BasePostBoardDetailActivity activity, Object context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject response) {
		activity.closeProgressDialog();
		activity.showPraiseCount(activity.praiseCount + 1);
	}

	@Override
	public void onError(int errorCode, String errorMsg) {
		activity.closeProgressDialog();
		ToastUtil.showText(activity, BaseApiHelper.parseErrorMessage(errorMsg));
	}
}
