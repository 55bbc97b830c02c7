package com.mz.mall.enterprise.exchangeorder;

import android.support.v4.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.base.BaseResponseBean;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;
import com.fendenix.advert.R;

import org.json.JSONObject;

import java.util.List;

/**
 * Exchange points of the enterprise: the first becomes the current one, then its counts and the
 * open list are loaded.
 */
class AddressListCallback extends ApiCallback<JSONObject> {

	private final ExchangeOrderHomeActivity activity;

	AddressListCallback(ExchangeOrderHomeActivity activity, Object context) {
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
		List<ExchangeAddressBean> list = null;
		try {
			BaseResponseBean<List<ExchangeAddressBean>> response = new Gson().fromJson(result.toString(),
					new TypeToken<BaseResponseBean<List<ExchangeAddressBean>>>() {
					}.getType());
			if (response != null) {
				list = response.Data;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		activity.addressList = list;
		if (list != null && list.size() > 0) {
			selectAddress(activity, list.get(0));
		}
	}

	/**
	 * Makes the point current: header text, counts and the lists already shown follow it (a tab
	 * shown later loads for it by itself).
	 */
	static void selectAddress(ExchangeOrderHomeActivity activity, ExchangeAddressBean address) {
		activity.exchangeAddressCode = address.AddrCode;
		activity.addressName = address.AddrName;
		activity.mTvAddress.setText(ResourceUtil.getString(R.string.enterprise_exchange_order_home_address)
				+ address.AddrName);
		activity.getExchangeOrderCount();
		for (Fragment fragment : activity.fragmentMap.values()) {
			if (fragment.isAdded() && fragment.getView() != null) {
				((ExchangeOrderFragment) fragment).sendOrderListReq();
			}
		}
	}
}
