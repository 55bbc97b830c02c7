package com.fendenix.advert.publish.shopmgr.gold;

import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.util.JsonUtils;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;

import org.json.JSONObject;

/**
 * Reply to the return process of an order: its steps (Data) are laid out on the timeline.
 */
class ProcessInfoCallback extends ApiCallback<JSONObject> {
	final OrderDetailProcessInfoActivity activity;

	ProcessInfoCallback(OrderDetailProcessInfoActivity activity, Object tag) {
		super(tag);
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject result) {
		activity.closeProgress();
		activity.addProcessItems(JsonUtils.getBean(result.opt("Data"), OrderDetailProcessBean.class));
	}

	@Override
	public void onError(int errorCode, String data) {
		activity.closeProgress();
		ToastUtil.showText(activity, BaseApiHelper.parseErrorMessage(data));
	}
}
