package com.mz.mall.mine.exchangeorder;

import com.mz.mall.mine.mailorder.MailOrderApi;
import com.mz.mall.mine.mailorder.MailOrderReturnReasonBean;
import com.mz.platform.util.AppStorage;
import com.mz.platform.util.async.ApiCallback;

import java.util.List;

import org.json.JSONObject;

/**
 * Cancel reasons of exchange orders: a good reply replaces the list and the cache; a failure is
 * kept for the list to report when cancelling.
 */
class ReasonsCallback extends ApiCallback<JSONObject> {

	private final MyExchangeOrderActivity activity;

	ReasonsCallback(MyExchangeOrderActivity activity, Object context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onError(int errorCode, String data) {
		activity.reasonsErrorResponse = data;
	}

	@Override
	public void onSuccess(JSONObject result) {
		List<MailOrderReturnReasonBean> reasons = MailOrderApi.parseReturnReasons(result.toString());
		if (reasons != null) {
			activity.reasonsErrorResponse = null;
			activity.reasonsList = reasons;
			AppStorage.writeString(result.toString(), MyExchangeOrderActivity.CASH_GET_REASONS);
		}
	}
}
