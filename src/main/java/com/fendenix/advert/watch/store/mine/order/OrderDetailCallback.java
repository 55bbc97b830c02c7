package com.fendenix.advert.watch.store.mine.order;

import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;

import org.json.JSONObject;

/**
 * Reply to the order detail: a parsed detail fills the screen.
 */
class OrderDetailCallback extends ApiCallback<JSONObject> {
	final ProductOrderDetailActivity activity;

	OrderDetailCallback(ProductOrderDetailActivity activity, Object tag) {
		super(tag);
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject result) {
		activity.closeProgress();
		StoreOrderDetailBean bean = activity.parseOrderDetail(result.toString());
		if (bean != null) {
			activity.bindOrderDetail(bean);
		}
	}

	@Override
	public void onError(int errorCode, String data) {
		activity.closeProgress();
		ToastUtil.showText(activity, BaseApiHelper.parseErrorMessage(data));
	}
}
