package com.fendenix.advert.publish.postboard.privilege;

import android.app.Activity;
import android.text.TextUtils;

import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;

import org.json.JSONObject;

/**
 * Draft saved: the saved Id is kept and the form counts as unchanged. With publish the
 * publishing follows; with change (leaving through the draft prompt) the page closes.
 */
class SavePrivilegeCallback extends ApiCallback<JSONObject> {

	final ActivityPublishPrivilegeInfo activity;
	private final boolean publish;
	private final boolean change;

	SavePrivilegeCallback(ActivityPublishPrivilegeInfo activity, Object context, boolean publish, boolean change) {
		super(context);
		this.activity = activity;
		this.publish = publish;
		this.change = change;
	}

	@Override
	public void onSuccess(JSONObject response) {
		activity.closeProgress();
		activity.submitting = false;
		String id = PrivilegeOperations.parseSavedId(response.toString());
		if (!TextUtils.isEmpty(id)) {
			activity.privilegeInfo.Id = id;
		}
		activity.originalInfo = activity.privilegeInfo.copy();
		activity.setResult(Activity.RESULT_OK);
		if (publish) {
			activity.publishPrivilege();
			return;
		}
		ToastUtil.showText(activity, BaseApiHelper.parseErrorMessage(response));
		if (change) {
			activity.closePage();
		}
	}

	@Override
	public void onError(int errorCode, String errorMsg) {
		activity.closeProgress();
		activity.submitting = false;
		ToastUtil.showText(activity, BaseApiHelper.parseErrorMessage(errorMsg));
	}
}
