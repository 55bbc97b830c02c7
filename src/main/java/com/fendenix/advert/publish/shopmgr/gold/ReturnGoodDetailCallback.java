package com.fendenix.advert.publish.shopmgr.gold;

import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.util.JsonUtils;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;

import org.json.JSONObject;

/**
 * Reply to the arbitration result of a return: the result (Data) is shown; a reply without one
 * leaves the page as laid out.
 */
class ReturnGoodDetailCallback extends ApiCallback<JSONObject> {
	final ReturnGoodResultActivity activity;

	ReturnGoodDetailCallback(ReturnGoodResultActivity activity, Object tag) {
		super(tag);
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject result) {
		activity.closeProgress();
		ArbitrationFinishBean info = JsonUtils.getBean(result.opt("Data"), ArbitrationFinishBean.class);
		if (info != null) {
			activity.showArbitrationResult(info);
		}
	}

	@Override
	public void onError(int errorCode, String data) {
		activity.closeProgress();
		ToastUtil.showText(activity, BaseApiHelper.parseErrorMessage(data));
	}
}
