package com.mz.mall.mine.mailorder;

import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;

import org.json.JSONObject;

/**
 * Order under appeal: kept on the appeal screen (its tabs read it) and shown.
 */
class AppealInfoCallback extends ApiCallback<JSONObject> {

	private final MailOrderSendAppealActivity activity;

	AppealInfoCallback(MailOrderSendAppealActivity activity, Object context) {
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
		MailOrderDetailBean detail = MailOrderApi.parseDetail(result.toString());
		if (detail != null) {
			activity.mailOrderDetailBean = detail;
			activity.refreshData(detail);
		}
	}
}
