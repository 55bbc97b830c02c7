package com.fendenix.advert.publish.postboard.investment;

import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;

import org.json.JSONObject;

/**
 * 招商主页信息：保存并刷新下架角标
 */
class LoadInfoCallback extends ApiCallback<JSONObject> {

	final InvestmentInfoActivity activity;

	LoadInfoCallback(InvestmentInfoActivity activity, Object context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject response) {
		activity.closeProgressDialog();
		InvestmentInfoBean info = DictionaryLoader.parseInvestmentInfo(response.toString());
		if (info != null) {
			activity.infoBean = info;
			activity.refreshCounts();
		}
	}

	@Override
	public void onError(int errorCode, String errorMsg) {
		activity.closeProgressDialog();
		ToastUtil.showText(activity, BaseApiHelper.parseErrorMessage(errorMsg));
	}
}
