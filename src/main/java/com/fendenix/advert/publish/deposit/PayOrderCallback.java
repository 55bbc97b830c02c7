package com.fendenix.advert.publish.deposit;

import android.content.Intent;

import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;
import com.fendenix.advert.payment.ActivityPaymentSelectMain;
import com.fendenix.advert.payment.BeanOrder;
import com.fendenix.advert.watch.uservip.OrderApi;

import org.json.JSONObject;

/**
 * 缴纳保证金的订单：生成后打开支付方式选择
 */
class PayOrderCallback extends ApiCallback<JSONObject> {

	/**
	 * The request code DepositMainActivity reloads on (its requestCode, 2001).
	 */
	private static final int PAY_REQUEST_CODE = 2001;

	final DepositMainActivity activity;

	PayOrderCallback(DepositMainActivity activity, Object context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject response) {
		activity.closeProgressDialog();
		BeanOrder order = OrderApi.parseOrder(response.toString());
		if (order != null) {
			Intent intent = new Intent(activity, ActivityPaymentSelectMain.class);
			intent.putExtra("order_bean_key", order);
			activity.startActivityForResult(intent, PAY_REQUEST_CODE);
		}
	}

	@Override
	public void onError(int errorCode, String errorMsg) {
		activity.closeProgressDialog();
		ToastUtil.showText(activity, BaseApiHelper.parseErrorMessage(errorMsg));
	}
}
