package com.fendenix.advert.publish.shopmgr.silver;

import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;

import org.json.JSONObject;

/**
 * Reply to saving the order's memo: the server's message is shown either way; the memo on
 * screen stays as typed.
 */
class SaveNotesHandler extends ApiCallback<JSONObject> {
	final PostExchangeOrderDetailActivity activity;

	SaveNotesHandler(PostExchangeOrderDetailActivity activity, Object tag) {
		super(tag);
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject result) {
		activity.closeProgress();
		ToastUtil.showText(activity, BaseApiHelper.parseErrorMessage(result));
	}

	@Override
	public void onError(int errorCode, String data) {
		activity.closeProgress();
		ToastUtil.showText(activity, BaseApiHelper.parseErrorMessage(data));
	}
}
