package com.mz.mall.enterprise.productmgr;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.base.BaseResponseBean;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;

import java.util.List;

import org.json.JSONObject;

/**
 * Product counts per status: shown on the tabs, after which the list of the chosen tab is built.
 */
class SummaryCallback extends ApiCallback<JSONObject> {

	private final CommodityManagementActivity activity;

	SummaryCallback(CommodityManagementActivity activity, Object context) {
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
		List<ProductSummaryBean> list = null;
		try {
			BaseResponseBean<List<ProductSummaryBean>> response = new Gson().fromJson(result.toString(),
					new TypeToken<BaseResponseBean<List<ProductSummaryBean>>>() {
					}.getType());
			list = response == null ? null : response.Data;
		} catch (Exception e) {
			e.printStackTrace();
		}
		activity.showSummary(list);
	}
}
