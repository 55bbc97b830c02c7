package com.mz.mall.enterprise.exchangeorder;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.base.BaseResponseBean;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;

import org.json.JSONObject;

/**
 * Detail of the exchange order: kept on the screen and shown.
 */
class OrderDetailResponseHandler extends ApiCallback<JSONObject> {

	private final ExchangeOrderDetailActivity activity;

	OrderDetailResponseHandler(ExchangeOrderDetailActivity activity, Object context) {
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
		try {
			BaseResponseBean<ExchangeOrderDetailBean> response = new Gson().fromJson(result.toString(),
					new TypeToken<BaseResponseBean<ExchangeOrderDetailBean>>() {
					}.getType());
			if (response != null && response.Data != null) {
				activity.detailBean = response.Data;
				activity.showDetail(response.Data);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
