package com.mz.mall.enterprise.business;

import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;

import org.json.JSONObject;

/**
 * Org info of the consult screen: the header is filled and the hotlines are asked for next.
 */
class OrgInfoResponseHandler extends ApiCallback<JSONObject> {

	private final MallConsulationActivity activity;

	OrgInfoResponseHandler(MallConsulationActivity activity, Object context) {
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
		activity.orgInfo = activity.parseOrgInfo(result.toString());
		if (activity.orgInfo != null) {
			activity.showOrgInfo();
		}
		activity.requestLineData();
	}
}
