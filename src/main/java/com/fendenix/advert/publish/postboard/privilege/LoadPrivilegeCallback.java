package com.fendenix.advert.publish.postboard.privilege;

import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;

import org.json.JSONObject;

/**
 * 要修改的特权信息：填入表单，并作为判断是否改动的原样；加载失败时关闭编辑页
 */
class LoadPrivilegeCallback extends ApiCallback<JSONObject> {

	final ActivityPublishPrivilegeInfo activity;

	LoadPrivilegeCallback(ActivityPublishPrivilegeInfo activity, Object context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject response) {
		activity.closeProgress();
		BeanPrivilegeInfo info = PrivilegeOperations.parseInfo(response.toString());
		if (info == null) {
			info = new BeanPrivilegeInfo();
		}
		activity.privilegeInfo = info;
		activity.originalInfo = info.copy();
		activity.originalInfo.VoucherPicId = info.VoucherPic == null ? null : info.VoucherPic.PictureId;
		activity.fillViews();
	}

	@Override
	public void onError(int errorCode, String errorMsg) {
		activity.closeProgress();
		ToastUtil.showText(activity, BaseApiHelper.parseErrorMessage(errorMsg));
		activity.closePage();
	}
}
