package com.fendenix.advert.watch.store.mine.order;

import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;

import org.json.JSONObject;

/**
 * Reply to the reason list: the reasons are kept for later picks and the picker opens at once.
 */
class ReasonListCallback extends ApiCallback<JSONObject> {
	final ApplyReturnOrderActivity activity;

	ReasonListCallback(ApplyReturnOrderActivity activity, Object tag) {
		super(tag);
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject result) {
		activity.closeProgressDialog();
		activity.reasons = activity.parseReasons(result.toString());
		activity.showReasonPicker();
	}

	@Override
	public void onError(int errorCode, String data) {
		activity.closeProgressDialog();
		ToastUtil.showText(activity, BaseApiHelper.parseErrorMessage(data));
	}
}
