package com.fendenix.advert.watch.store.mine.order;

import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;

import org.json.JSONObject;

/**
 * Reply to the return detail: the parsed detail builds the process cards.
 */
class DetailResponseCallback extends ApiCallback<JSONObject> {
	final ReturnOrderDetailActivity activity;

	DetailResponseCallback(ReturnOrderDetailActivity activity, Object tag) {
		super(tag);
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject result) {
		activity.closeProgress();
		activity.detail = activity.parseDetail(result.toString());
		activity.buildProcess();
	}

	@Override
	public void onError(int errorCode, String data) {
		activity.closeProgress();
		ToastUtil.showText(activity, BaseApiHelper.parseErrorMessage(data));
	}
}
