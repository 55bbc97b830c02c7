package com.fendenix.advert.publish.shopmgr.gold;

import android.app.Activity;

import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;

import org.json.JSONObject;

/**
 * Reply to saving the receiving address: the page closes with RESULT_OK, so the order detail
 * reloads; a refusal keeps the inputs for another try.
 */
class SaveAddressCallback extends ApiCallback<JSONObject> {
	final ModifyReciveGoodsAddrActivity activity;

	SaveAddressCallback(ModifyReciveGoodsAddrActivity activity, Object tag) {
		super(tag);
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject result) {
		activity.closeProgress();
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}

	@Override
	public void onError(int errorCode, String data) {
		activity.closeProgress();
		ToastUtil.showText(activity, BaseApiHelper.parseErrorMessage(data));
	}
}
