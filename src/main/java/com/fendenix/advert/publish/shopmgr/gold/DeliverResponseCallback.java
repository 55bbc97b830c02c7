package com.fendenix.advert.publish.shopmgr.gold;

import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;

import org.json.JSONObject;

/**
 * Reply to the delivery of an order with a tracking number: success shows the notice that closes
 * the page; a refusal shows the server's message and keeps the page, so the number can be
 * corrected and sent again.
 */
class DeliverResponseCallback extends ApiCallback<JSONObject> {
	final GoldTransactionProductActivity activity;
	/** The tracking number that was sent. */
	final String billNo;

	DeliverResponseCallback(GoldTransactionProductActivity activity, Object tag, String billNo) {
		super(tag);
		this.activity = activity;
		this.billNo = billNo;
	}

	@Override
	public void onSuccess(JSONObject result) {
		activity.closeProgress();
		activity.showDeliverySuccess();
	}

	@Override
	public void onError(int errorCode, String data) {
		activity.closeProgress();
		ToastUtil.showText(activity, BaseApiHelper.parseErrorMessage(data));
	}
}
