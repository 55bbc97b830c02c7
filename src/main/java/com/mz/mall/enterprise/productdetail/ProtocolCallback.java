package com.mz.mall.enterprise.productdetail;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mz.platform.base.BaseResponseBean;
import com.mz.platform.util.async.ApiCallback;
import com.fendenix.advert.watch.store.mine.ShippingAddressBean;

import org.json.JSONObject;

/**
 * Default delivery address of a mail order: taken as the order's address when there is one; the
 * confirm screen is filled either way.
 */
class ProtocolCallback extends ApiCallback<JSONObject> {

	private final ConfirmOrderActivity activity;

	ProtocolCallback(ConfirmOrderActivity activity, Object context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onError(int errorCode, String data) {
		activity.closeProgress();
		activity.fillProductInfo();
	}

	@Override
	public void onSuccess(JSONObject result) {
		activity.closeProgress();
		try {
			BaseResponseBean<ShippingAddressBean> response = new Gson().fromJson(result.toString(),
					new TypeToken<BaseResponseBean<ShippingAddressBean>>() {
					}.getType());
			if (response != null && response.Data != null && response.Data.AddressCode > 0) {
				activity.shippingAddress = response.Data;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		activity.fillProductInfo();
	}
}
