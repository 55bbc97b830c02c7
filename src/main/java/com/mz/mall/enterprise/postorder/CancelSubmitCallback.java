package com.mz.mall.enterprise.postorder;

import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;

import org.json.JSONObject;

/**
 * Reply to the cancel: success moves the order to its new status and closes the detail, as for the
 * delivery.
 */
class CancelSubmitCallback extends ApiCallback<JSONObject> {

	private final PostOrderDetailActivity activity;

	CancelSubmitCallback(PostOrderDetailActivity activity, Object context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onError(int errorCode, String data) {
		activity.closeProgress();
		ToastUtil.showText(activity, BaseApiHelper.parseErrorMessage(data));
	}

	@Override
	public void onSuccess(JSONObject result) {
		LogisticsSubmitCallback.finishAction(activity, result);
	}
}
