package com.fendenix.advert.publish.postboard.privilege;

import com.mz.platform.util.async.ApiCallback;
import com.fendenix.advert.publish.postboard.investment.DictionaryLoader;
import com.fendenix.advert.publish.postboard.investment.PostboardEnterpriseInfoBean;

import org.json.JSONObject;

/**
 * 本企业的信息板资料：特权详情里的企业部分用它
 */
class MainInfoCallback extends ApiCallback<JSONObject> {

	final ActivityMerchantPrivilegeMain activity;

	MainInfoCallback(ActivityMerchantPrivilegeMain activity, Object context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject response) {
		PostboardEnterpriseInfoBean info = DictionaryLoader.parseEnterpriseInfo(response.toString());
		if (info != null) {
			activity.enterpriseInfo = info;
			CommonData.mPostboardEnterpriseInfoBean = info;
		}
	}

	@Override
	public void onError(int errorCode, String errorMsg) {
		// The details then show no enterprise part; the next visit of the page asks again.
	}
}
