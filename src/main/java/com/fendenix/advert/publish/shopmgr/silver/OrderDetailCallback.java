package com.fendenix.advert.publish.shopmgr.silver;

import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.util.JsonUtils;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;

import org.json.JSONObject;

/**
 * Reply to the exchange order detail of the result page: the order (Data) is kept and shown.
 */
class OrderDetailCallback extends ApiCallback<JSONObject> {
	final ExchangeInfoResultActivity activity;

	OrderDetailCallback(ExchangeInfoResultActivity activity, Object tag) {
		super(tag);
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject result) {
		activity.closeProgress();
		activity.order = JsonUtils.getBean(result.opt("Data"), ExchangeOrderDetailBean.class);
		activity.showOrderDetail();
	}

	@Override
	public void onError(int errorCode, String data) {
		activity.closeProgress();
		ToastUtil.showText(activity, BaseApiHelper.parseErrorMessage(data));
	}
}
