package com.fendenix.advert.publish.shopmgr.gold;

import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.util.JsonUtils;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;
import com.fendenix.advert.publish.shopmgr.silver.DeliveryAddressBean;

import org.json.JSONObject;

/**
 * Reply to the order's delivery info: its address (Data) is shown on the delivery page.
 */
class OrderInfoCallback extends ApiCallback<JSONObject> {
	final GoldTransactionProductActivity activity;

	OrderInfoCallback(GoldTransactionProductActivity activity, Object tag) {
		super(tag);
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject result) {
		activity.closeProgress();
		activity.deliveryAddress = JsonUtils.getBean(result.opt("Data"), DeliveryAddressBean.class);
		activity.fillAddress();
	}

	@Override
	public void onError(int errorCode, String data) {
		activity.closeProgress();
		ToastUtil.showText(activity, BaseApiHelper.parseErrorMessage(data));
	}
}
