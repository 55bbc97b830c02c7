package com.fendenix.advert.publish.deposit;

import android.view.View;

import com.mz.platform.util.async.ApiCallback;

import org.json.JSONObject;

/**
 * 退款账户列表：成功时刷新账户区，失败时显示可重试的失败页
 */
class AccountsCallback extends ApiCallback<JSONObject> {

	final DepositReturnActivity activity;

	AccountsCallback(DepositReturnActivity activity, Object context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject response) {
		activity.closeProgress();
		activity.accountList = DepositApi.parseAccounts(response.toString());
		activity.refreshAccountView();
	}

	@Override
	public void onError(int errorCode, String errorMsg) {
		activity.closeProgress();
		activity.showFailedView(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.loadAccounts();
			}
		});
	}
}
