package com.mz.mall.mine.exchangeorder;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.base.BaseResponseBean;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;

import org.json.JSONObject;

/**
 * Order counts of the four tabs; the first reply also opens the tab asked for.
 */
class CountCallback extends ApiCallback<JSONObject> {

	private final MyExchangeOrderActivity activity;

	CountCallback(MyExchangeOrderActivity activity, Object context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onError(int errorCode, String data) {
		activity.closeProgress();
		ToastUtil.showText(activity, BaseApiHelper.parseErrorMessage(data));
		activity.updateCountViews(null);
	}

	@Override
	public void onSuccess(JSONObject result) {
		activity.closeProgress();
		MyExchangeOrderCountBean bean = null;
		try {
			BaseResponseBean<MyExchangeOrderCountBean> response = new Gson().fromJson(result.toString(),
					new TypeToken<BaseResponseBean<MyExchangeOrderCountBean>>() {
					}.getType());
			bean = response == null ? null : response.Data;
		} catch (Exception e) {
			e.printStackTrace();
		}
		activity.updateCountViews(bean);
	}
}
