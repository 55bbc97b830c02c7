package com.fendenix.advert.publish.deposit;

import android.view.View;

import com.mz.platform.util.async.ApiCallback;

import org.json.JSONObject;

/**
 * 保证金信息：成功时刷新首页，失败时显示可重试的失败页
 */
class LoadDepositCallback extends ApiCallback<JSONObject> {

	final DepositMainActivity activity;

	LoadDepositCallback(DepositMainActivity activity, Object context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject response) {
		activity.closeProgress();
		DepositBean bean = DepositApi.parseDeposit(response.toString());
		if (bean != null) {
			activity.depositBean = bean;
			activity.refreshView();
		}
	}

	@Override
	public void onError(int errorCode, String errorMsg) {
		activity.closeProgress();
		activity.showFailedView(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.loadDepositInfo();
			}
		});
	}
}
