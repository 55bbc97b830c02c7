package com.fendenix.advert.publish.postboard.privilege;

import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;

import org.json.JSONObject;

/**
 * 下线或刷新勾选条目的结果：成功时退出选择模式并重新加载列表
 */
class SelectedItemsCallback extends ApiCallback<JSONObject> {

	final ActivityPrivilegeList activity;

	SelectedItemsCallback(ActivityPrivilegeList activity, Object context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject response) {
		activity.closeProgressDialog();
		ToastUtil.showText(activity, BaseApiHelper.parseErrorMessage(response));
		activity.exitSelectMode();
		activity.adapter.reload();
	}

	@Override
	public void onError(int errorCode, String errorMsg) {
		activity.closeProgressDialog();
		ToastUtil.showText(activity, BaseApiHelper.parseErrorMessage(errorMsg));
	}
}
