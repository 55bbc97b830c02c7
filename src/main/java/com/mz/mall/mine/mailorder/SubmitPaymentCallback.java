package com.mz.mall.mine.mailorder;

import android.app.Activity;

import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;
import com.fendenix.advert.R;

import org.json.JSONObject;

/**
 * Reply to the refund request: on success the order list is told (RESULT_OK) and the screen closes.
 */
class SubmitPaymentCallback extends ApiCallback<JSONObject> {

	private final MailOrderApplyForReturnActivity activity;

	SubmitPaymentCallback(MailOrderApplyForReturnActivity activity, Object context) {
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
		ToastUtil.show(activity, R.string.submit_success);
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}
}
