package com.fendenix.advert.publish.shopmgr.gold;

import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.util.JsonUtils;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;
import com.fendenix.advert.publish.shopmgr.silver.DeliveryAddressBean;

import org.json.JSONObject;

/**
 * Reply to the order's receiving address: its fields (Data) fill the inputs.
 */
class LoadAddressCallback extends ApiCallback<JSONObject> {
	final ModifyReciveGoodsAddrActivity activity;

	LoadAddressCallback(ModifyReciveGoodsAddrActivity activity, Object tag) {
		super(tag);
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject result) {
		activity.closeProgress();
		activity.address = JsonUtils.getBean(result.opt("Data"), DeliveryAddressBean.class);
		activity.fillAddressFields();
	}

	@Override
	public void onError(int errorCode, String data) {
		activity.closeProgress();
		ToastUtil.showText(activity, BaseApiHelper.parseErrorMessage(data));
	}
}
