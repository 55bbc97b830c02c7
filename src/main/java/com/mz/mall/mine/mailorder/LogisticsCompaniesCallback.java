package com.mz.mall.mine.mailorder;

import com.google.gson.reflect.TypeToken;
import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.base.BaseResponseBean;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;

import java.util.List;

import org.json.JSONObject;

/**
 * Logistics companies for the return shipment: the company row offers them once loaded.
 */
class LogisticsCompaniesCallback extends ApiCallback<JSONObject> {

	private final MailOrderReturnGoodsActivity activity;

	LogisticsCompaniesCallback(MailOrderReturnGoodsActivity activity, Object context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onError(int errorCode, String data) {
		activity.closeProgress();
		ToastUtil.showText(activity, BaseApiHelper.parseErrorMessage(data));
	}

	@Override
	public void onSuccess(JSONObject result) {
		activity.closeProgress();
		List<MailOrderLogisticsCompanyBean> companies = MailOrderApi.parseData(result.toString(),
				new TypeToken<BaseResponseBean<List<MailOrderLogisticsCompanyBean>>>() {
				});
		if (companies != null) {
			activity.logisticsCompanies.clear();
			activity.logisticsCompanies.addAll(companies);
		}
	}
}
