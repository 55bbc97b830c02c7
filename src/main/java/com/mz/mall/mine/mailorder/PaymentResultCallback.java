package com.mz.mall.mine.mailorder;

import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;

import org.json.JSONObject;

/**
 * Reply to paying the mail orders, or paying on receipt of one: paid, the dialog closes with
 * RESULT_OK; otherwise it stays open for another try.
 */
class PaymentResultCallback extends ApiCallback<JSONObject> {

	private final PaymentDialogActivity activity;

	PaymentResultCallback(PaymentDialogActivity activity, Object context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onError(int errorCode, String data) {
		activity.closeProgressDialog();
		ToastUtil.showText(activity, BaseApiHelper.parseErrorMessage(data));
	}

	@Override
	public void onSuccess(JSONObject result) {
		activity.closeProgressDialog();
		activity.paySuccess = true;
		activity.finishWithResult();
	}
}
