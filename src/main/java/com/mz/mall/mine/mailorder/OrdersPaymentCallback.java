package com.mz.mall.mine.mailorder;

import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;
import com.fendenix.advert.R;
import com.fendenix.advert.payment.BeanPay;
import com.fendenix.advert.payment.PaymentRequests2;

import org.json.JSONObject;

/**
 * Reply to a balance payment (flag 8) or a bound-card payment (flag 15) sent with the caller's
 * params: the pay result goes back to the caller; a reply without one leaves the dialog open.
 */
class OrdersPaymentCallback extends ApiCallback<JSONObject> {

	private final PaymentDialogActivity activity;

	OrdersPaymentCallback(PaymentDialogActivity activity, Object context) {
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
		BeanPay bean = PaymentRequests2.parsePay(result.toString());
		if (bean != null) {
			activity.paySuccess = true;
			activity.payResult = bean;
			activity.finishWithResult();
		} else {
			ToastUtil.show(activity, R.string.ab2);
		}
	}
}
