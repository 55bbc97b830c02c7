package com.fendenix.advert.publish.postboard.investment;

import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;

import org.json.JSONObject;

/**
 * 企业资料：保存并填入企业介绍页
 */
class EnterpriseInfoCallback extends ApiCallback<JSONObject> {

	final EnterpriseDescreptionFragment fragment;

	EnterpriseInfoCallback(EnterpriseDescreptionFragment fragment, Object context) {
		super(context);
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(JSONObject response) {
		fragment.closeProgressDialog();
		PostboardEnterpriseInfoBean info = DictionaryLoader.parseEnterpriseInfo(response.toString());
		if (info != null) {
			fragment.enterpriseInfo = info;
			fragment.setMyView(info);
		}
	}

	@Override
	public void onError(int errorCode, String errorMsg) {
		fragment.closeProgressDialog();
		ToastUtil.showText(fragment.getActivity(), BaseApiHelper.parseErrorMessage(errorMsg));
	}
}
