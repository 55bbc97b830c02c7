package com.fendenix.advert.watch.store.mine.order;

import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.util.AppStorage;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;
import com.fendenix.advert.publish.shopmgr.gold.CompanyBean;
import com.fendenix.advert.publish.shopmgr.gold.CompanyManager;

import org.json.JSONObject;

import java.util.List;

/**
 * Reply to the courier company list: it is cached for later screens, and its names fill the
 * picker, which opens at once.
 */
class CompanyListCallback extends ApiCallback<JSONObject> {
	final ConfirmReturnActivity activity;

	CompanyListCallback(ConfirmReturnActivity activity, Object tag) {
		super(tag);
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject result) {
		List<CompanyBean> companies = CompanyManager.parseCompanies(result.toString());
		if (companies != null && companies.size() > 0) {
			AppStorage.write(result.toString(), CompanyManager.CACHE_KEY);
			activity.companyNames = CompanyManager.getCompanyNames(companies);
			activity.showCompanyPicker(activity.companyNames);
		}
	}

	@Override
	public void onError(int errorCode, String data) {
		ToastUtil.showText(activity, BaseApiHelper.parseErrorMessage(data));
	}
}
