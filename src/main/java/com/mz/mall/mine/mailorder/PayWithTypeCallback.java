package com.mz.mall.mine.mailorder;

import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;
import com.fendenix.advert.R;

import org.json.JSONObject;

/**
 * Reply to paying one order from the order list by balance or card: paid, the dialog closes with
 * RESULT_OK.
 */
class PayWithTypeCallback extends ApiCallback<JSONObject> {

	private final PaymentDialogActivity activity;

	PayWithTypeCallback(PaymentDialogActivity activity, Object context) {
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
		ToastUtil.show(activity, R.string.alr);
		activity.paySuccess = true;
		activity.finishWithResult();
	}
}
