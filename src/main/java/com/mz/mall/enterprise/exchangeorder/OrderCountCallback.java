package com.mz.mall.enterprise.exchangeorder;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.base.BaseResponseBean;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;

import org.json.JSONObject;

/**
 * Counts per status for the current exchange point; they are shown in the four tab headers.
 */
class OrderCountCallback extends ApiCallback<JSONObject> {

	private final ExchangeOrderHomeActivity activity;

	OrderCountCallback(ExchangeOrderHomeActivity activity, Object context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onError(int errorCode, String data) {
		ToastUtil.showText(activity, BaseApiHelper.parseErrorMessage(data));
	}

	@Override
	public void onSuccess(JSONObject result) {
		try {
			BaseResponseBean<ExchangeOrderCountBean> response = new Gson().fromJson(result.toString(),
					new TypeToken<BaseResponseBean<ExchangeOrderCountBean>>() {
					}.getType());
			if (response != null && response.Data != null) {
				activity.updateCountViews(response.Data);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
