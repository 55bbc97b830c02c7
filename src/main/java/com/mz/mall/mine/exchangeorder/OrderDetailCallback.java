package com.mz.mall.mine.exchangeorder;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.base.BaseResponseBean;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;

import org.json.JSONObject;

/**
 * Detail of my exchange order: kept on the screen and shown for its status.
 */
class OrderDetailCallback extends ApiCallback<JSONObject> {

	private final MyExchangeOrderDetailActivity activity;

	OrderDetailCallback(MyExchangeOrderDetailActivity activity, Object context) {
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
			BaseResponseBean<MyExchangeOrderDetailBean> response = new Gson().fromJson(result.toString(),
					new TypeToken<BaseResponseBean<MyExchangeOrderDetailBean>>() {
					}.getType());
			if (response != null && response.Data != null) {
				activity.orderDetail = response.Data;
				activity.bindOrderDetail(response.Data);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
