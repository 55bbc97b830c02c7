package com.mz.mall.mine.mailorder;

import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;

import org.json.JSONObject;

/**
 * Detail of the mail order: kept on the screen (its tabs read it) and shown.
 */
class MailOrderDetailCallback extends ApiCallback<JSONObject> {

	private final MailOrderDetailActivity activity;

	MailOrderDetailCallback(MailOrderDetailActivity activity, Object context) {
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
