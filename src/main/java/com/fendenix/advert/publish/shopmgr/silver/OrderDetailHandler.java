package com.fendenix.advert.publish.shopmgr.silver;

import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.util.JsonUtils;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;

import org.json.JSONObject;

/**
 * Reply to a posted exchange order's detail: the order (Data) is kept and shown.
 */
class OrderDetailHandler extends ApiCallback<JSONObject> {
	final PostExchangeOrderDetailActivity activity;

	OrderDetailHandler(PostExchangeOrderDetailActivity activity, Object tag) {
		super(tag);
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject result) {
		activity.closeProgress();
		activity.orderDetail = JsonUtils.getBean(result.opt("Data"), PostExchangeOrderDetailBean.class);
		activity.showOrderDetail();
	}

	@Override
	public void onError(int errorCode, String data) {
		activity.closeProgress();
		ToastUtil.showText(activity, BaseApiHelper.parseErrorMessage(data));
	}
}
