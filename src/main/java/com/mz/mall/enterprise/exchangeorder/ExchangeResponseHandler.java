package com.mz.mall.enterprise.exchangeorder;

import android.app.Activity;

import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;
import com.fendenix.advert.R;

import org.json.JSONObject;

/**
 * Reply to the confirmed exchange: on success the caller is told (RESULT_OK) so it reloads its
 * counts and lists, and the screen closes.
 */
class ExchangeResponseHandler extends ApiCallback<JSONObject> {

	private final ExchangeOrderDetailActivity activity;

	ExchangeResponseHandler(ExchangeOrderDetailActivity activity, Object context) {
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
		ToastUtil.show(activity, R.string.exchange_order_exchange_success);
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}
}
