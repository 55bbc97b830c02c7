package com.fendenix.advert.watch.store.productdetails;

import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;

import org.json.JSONObject;

/**
 * Reply to the detail request: a parsed detail fills the page; an error is shown.
 */
class DetailResponseHandler extends ApiCallback<JSONObject> {
	final GoldProductDetailActivity activity;

	DetailResponseHandler(GoldProductDetailActivity activity, Object tag) {
		super(tag);
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject result) {
		activity.closeProgress();
		GoldProductDetailBean bean = activity.parseDetail(result.toString());
		if (bean != null) {
			activity.bindDetail(bean);
		}
	}

	@Override
	public void onError(int errorCode, String data) {
		activity.closeProgress();
		ToastUtil.showText(activity, BaseApiHelper.parseErrorMessage(data));
	}
}
