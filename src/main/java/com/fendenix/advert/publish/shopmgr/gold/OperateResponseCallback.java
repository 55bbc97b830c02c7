package com.fendenix.advert.publish.shopmgr.gold;

import android.app.Activity;

import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;

import org.json.JSONObject;

/**
 * Reply to an order operation (close, agree to refund): the result notice is shown, the detail
 * reloads and the list that opened it is told to refresh.
 */
class OperateResponseCallback extends ApiCallback<JSONObject> {
	final GoldTransactionOrderDetailActivity activity;
	/** The callback code given with the operation, handed on to the notice. */
	final int code;

	OperateResponseCallback(GoldTransactionOrderDetailActivity activity, Object tag, int code) {
		super(tag);
		this.activity = activity;
		this.code = code;
	}

	@Override
	public void onSuccess(JSONObject result) {
		activity.closeProgress();
		activity.setResult(Activity.RESULT_OK);
		activity.showOperateDialog(code, false);
		activity.loadOrderDetail();
	}

	@Override
	public void onError(int errorCode, String data) {
		activity.closeProgress();
		ToastUtil.showText(activity, BaseApiHelper.parseErrorMessage(data));
	}
}
