package com.fendenix.advert.publish.postboard.investment;

import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;

import org.json.JSONObject;

/**
 * 草稿详情：填入编辑页；失败时提示，表单保持空白
 */
class DetailLoadCallback extends ApiCallback<JSONObject> {

	final PublicizeInvestmentInfoActivity activity;

	DetailLoadCallback(PublicizeInvestmentInfoActivity activity, Object context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject response) {
		activity.closeProgress();
		InvestmentDetailInfoBean detail = DictionaryLoader.parseDetail(response.toString());
		if (detail != null) {
			activity.investmentDetail = detail;
			activity.fillDetail(detail);
		}
	}

	@Override
	public void onError(int errorCode, String errorMsg) {
		activity.closeProgress();
		ToastUtil.showText(activity, BaseApiHelper.parseErrorMessage(errorMsg));
	}
}
