package com.mz.mall.enterprise.productdetail;

import android.content.Intent;

import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Reply to the submitted order. With an order created it goes on to payment (request 1103);
 * without one the buyer has to accept the purchase protocol first, and the order is sent again
 * with IsAgreement once accepted.
 */
class SubmitOrderCallback extends ApiCallback<JSONObject> {

	private final ConfirmOrderActivity activity;

	SubmitOrderCallback(ConfirmOrderActivity activity, Object context) {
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
		ConfirmOrderActivity.OrderBean order = activity.parseOrder(result.toString());
		if (order == null || order.OrderCode <= 0) {
			activity.showProtocolDialog();
			return;
		}
		ArrayList<Long> orderCodes = new ArrayList<Long>();
		orderCodes.add(order.OrderCode);
		Intent intent = new Intent(activity, PayOrderActivity.class);
		intent.putExtra("pay_order_price", activity.totalPrice);
		intent.putExtra("order_code", orderCodes);
		activity.startActivityForResult(intent, 1103);
	}
}
