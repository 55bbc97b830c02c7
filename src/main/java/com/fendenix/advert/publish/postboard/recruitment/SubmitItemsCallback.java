package com.fendenix.advert.publish.postboard.recruitment;

import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;

import org.json.JSONObject;

/**
 * 批量刷新或下线的结果：成功时清空勾选、重新加载并通知招聘主页更新
 */
class SubmitItemsCallback extends ApiCallback<JSONObject> {

	final RecruitmentCommonListActivity activity;

	SubmitItemsCallback(RecruitmentCommonListActivity activity, Object context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject response) {
		activity.closeProgressDialog();
		ToastUtil.showText(activity, BaseApiHelper.parseErrorMessage(response));
		activity.setResult(RecruitmentCommonListActivity.RESULT_OK);
		activity.adapter.clearSelection();
		activity.adapter.refresh();
	}

	@Override
	public void onError(int errorCode, String errorMsg) {
		activity.closeProgressDialog();
		ToastUtil.showText(activity, BaseApiHelper.parseErrorMessage(errorMsg));
	}
}
