package com.fendenix.advert.publish.postboard.investment;

import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;

import org.json.JSONObject;

/**
 * 预览未保存的表单：补上服务器上的企业资料（行业、名称、电话、地址）后显示
 */
class DetailLoadCallback2 extends ApiCallback<JSONObject> {

	final PublicizePreviewActivity activity;

	DetailLoadCallback2(PublicizePreviewActivity activity, Object context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject response) {
		activity.closeProgressDialog();
		activity.detailBean.EnterpriseInfoBean = DictionaryLoader.parseEnterpriseInfo(response.toString());
		activity.refreshDetailView();
	}

	@Override
	public void onError(int errorCode, String errorMsg) {
		activity.closeProgressDialog();
		ToastUtil.showText(activity, BaseApiHelper.parseErrorMessage(errorMsg));
		activity.refreshDetailView();
	}
}
