package com.fendenix.advert.publish.shopmgr.gold;

import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.util.JsonUtils;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;

import org.json.JSONObject;

/**
 * Reply to the gold order detail: the order (Data) is kept and shown.
 */
class OrderDetailCallback extends ApiCallback<JSONObject> {
	final GoldTransactionOrderDetailActivity activity;

	OrderDetailCallback(GoldTransactionOrderDetailActivity activity, Object tag) {
		super(tag);
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject result) {
		activity.closeProgress();
		activity.orderDetail = JsonUtils.getBean(result.opt("Data"), GoldTransactionOrderDetailBean.class);
		activity.refreshOrderView();
	}

	@Override
	public void onError(int errorCode, String data) {
		activity.closeProgress();
		ToastUtil.showText(activity, BaseApiHelper.parseErrorMessage(data));
	}
}
