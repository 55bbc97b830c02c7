package com.mz.mall.enterprise.postorder;

import com.mz.platform.util.AppStorage;
import com.mz.platform.util.async.ApiCallback;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Logistics companies: a good reply replaces the list and the cache; a failure is kept so that
 * tapping the company row reports it.
 */
class LogisticsCompaniesCallback extends ApiCallback<JSONObject> {

	private final PostOrderDetailActivity activity;

	LogisticsCompaniesCallback(PostOrderDetailActivity activity, Object context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onError(int errorCode, String data) {
		activity.logisticsCompaniesError = data;
	}

	@Override
	public void onSuccess(JSONObject result) {
		ArrayList<LogisticsCompanyBean> companies = PostOrderApi.parseLogisticsCompanies(result.toString());
		if (companies != null) {
			activity.logisticsCompaniesError = null;
			activity.logisticsCompanies = companies;
			AppStorage.writeString(result.toString(), PostOrderDetailActivity.CASH_LOGISTICS_COMPANY);
		}
	}
}
