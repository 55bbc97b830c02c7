package com.mz.mall.enterprise.business;

import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;

import org.json.JSONObject;

/**
 * Hotlines of the consult screen: the first one is shown beside the call button.
 */
class ServiceLinesResponseHandler extends ApiCallback<JSONObject> {

	private final MallConsulationActivity activity;

	ServiceLinesResponseHandler(MallConsulationActivity activity, Object context) {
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
		activity.closeProgress();
		activity.serviceLines = activity.parseServiceLines(result.toString());
		if (activity.serviceLines != null) {
			activity.showMallPhone();
		}
	}
}
