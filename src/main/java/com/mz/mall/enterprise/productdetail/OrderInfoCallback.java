package com.mz.mall.enterprise.productdetail;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mz.mall.mine.mailorder.MineInfoBean;
import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.base.BaseResponseBean;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;
import com.fendenix.advert.api.AppConfig;

import org.json.JSONObject;

/**
 * Buyer's account info for the pay screen: whether a pay password is set decides, when paying,
 * between the password dialog and setting a password first.
 */
class OrderInfoCallback extends ApiCallback<JSONObject> {

	private final PayOrderActivity activity;

	OrderInfoCallback(PayOrderActivity activity, Object context) {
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
			BaseResponseBean<MineInfoBean> response = new Gson().fromJson(result.toString(),
					new TypeToken<BaseResponseBean<MineInfoBean>>() {
					}.getType());
			if (response != null && response.Data != null && AppConfig.currentLogin != null) {
				AppConfig.currentLogin.SetPayPwdStatus = response.Data.SetPayPwdStatus;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
