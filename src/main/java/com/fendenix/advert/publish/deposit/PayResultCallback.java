package com.fendenix.advert.publish.deposit;

import android.view.View;

import com.mz.platform.util.async.ApiCallback;

import org.json.JSONObject;

/**
 * 保证金订单的支付结果：成功时填入订单信息，失败时显示可重试的失败页
 */
class PayResultCallback extends ApiCallback<JSONObject> {

	final DepositPayResultActivity activity;

	PayResultCallback(DepositPayResultActivity activity, Object context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject response) {
		activity.closeProgress();
		DepositPayResultBean bean = DepositApi.parsePayResult(response.toString());
		if (bean != null) {
			activity.bindResult(bean);
		}
	}

	@Override
	public void onError(int errorCode, String errorMsg) {
		activity.closeProgress();
		activity.showFailedView(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.loadPayResult();
			}
		});
	}
}
