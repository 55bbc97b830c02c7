package com.mz.mall.enterprise.postorder;

import android.app.Activity;

import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;
import com.fendenix.advert.R;

import org.json.JSONObject;

/**
 * Reply to an action of the detail screen (delivery, cancel, refusal of a return,
 * representations): success tells the order screens about the status change (the new status comes
 * in Data.Status) and closes the detail.
 */
class ActionSubmitCallback extends ApiCallback<JSONObject> {

	private final PostOrderDetailActivity activity;

	ActionSubmitCallback(PostOrderDetailActivity activity, Object context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onError(int errorCode, String data) {
		activity.closeProgress();
		ToastUtil.showText(activity, BaseApiHelper.parseErrorMessage(data));
	}

	@Override
	public void onSuccess(JSONObject result) {
		finishAction(activity, result);
	}

	/**
	 * Counts move from the old status (tab = status / 100) to the new one, the main screen switches
	 * to the new tab, and the caller gets RESULT_OK.
	 */
	static void finishAction(PostOrderDetailActivity activity, JSONObject result) {
		activity.closeProgress();
		ToastUtil.show(activity, R.string.submit_success);
		JSONObject data = result.optJSONObject("Data");
		int newStatus = data == null ? 0 : data.optInt("Status", 0);
		int oldStatus = activity.orderStatus;
		activity.broadcastStatusChange(oldStatus, newStatus);
		if (newStatus > 0) {
			activity.broadcastSwitchFragment(oldStatus / 100, newStatus / 100, oldStatus, newStatus,
					oldStatus / 100 != newStatus / 100);
		}
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}
}
