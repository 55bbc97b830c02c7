package com.fendenix.advert.publish.postboard.privilege;

import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;

import org.json.JSONObject;

/**
 * 发布结果：显示扣除与剩余的金币
 */
class PublishPrivilegeCallback extends ApiCallback<JSONObject> {

	final ActivityPublishPrivilegeInfo activity;

	PublishPrivilegeCallback(ActivityPublishPrivilegeInfo activity, Object context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject response) {
		activity.closeProgress();
		activity.originalInfo = activity.privilegeInfo.copy();
		BeanPrivilegePublishResult result = PrivilegeOperations.parsePublishResult(response.toString());
		if (result != null) {
			activity.showPublishResult(result);
		} else {
			ToastUtil.showText(activity, BaseApiHelper.parseErrorMessage(response));
			activity.closePage();
		}
	}

	@Override
	public void onError(int errorCode, String errorMsg) {
		activity.closeProgress();
		ToastUtil.showText(activity, BaseApiHelper.parseErrorMessage(errorMsg));
	}
}
