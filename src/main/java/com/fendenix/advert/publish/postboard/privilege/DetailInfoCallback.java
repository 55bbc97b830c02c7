package com.fendenix.advert.publish.postboard.privilege;

import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;

import org.json.JSONObject;

/**
 * 特权详情（按 Id 加载）：显示，违规下线时带上原因
 */
class DetailInfoCallback extends ApiCallback<JSONObject> {

	final ActivityPrivilegeInfoDetail activity;

	DetailInfoCallback(ActivityPrivilegeInfoDetail activity, Object context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject response) {
		activity.closeProgress();
		BeanPrivilegeInfo info = PrivilegeOperations.parseInfo(response.toString());
		if (info != null) {
			activity.privilegeInfo = info;
			activity.updateDetailUI();
		}
	}

	@Override
	public void onError(int errorCode, String errorMsg) {
		activity.closeProgress();
		ToastUtil.showText(activity, BaseApiHelper.parseErrorMessage(errorMsg));
	}
}
