package com.fendenix.advert.publish.postboard.investment;

import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;

import org.json.JSONObject;

/**
 * 招商详情（按 Id 加载）：填入预览的两个页签，未通过审核时显示原因
 */
class InvestmentRequester extends ApiCallback<JSONObject> {

	final PublicizePreviewActivity activity;

	InvestmentRequester(PublicizePreviewActivity activity, Object context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject response) {
		activity.closeProgressDialog();
		InvestmentDetailInfoBean detail = DictionaryLoader.parseDetail(response.toString());
		if (detail == null) {
			return;
		}
		activity.detailBean = detail;
		activity.showReasonIfNeeded();
		activity.refreshDetailView();
		if (activity.getFragment(1) instanceof EnterpriseDescreptionFragment && detail.EnterpriseInfoBean != null) {
			EnterpriseDescreptionFragment fragment = (EnterpriseDescreptionFragment) activity.getFragment(1);
			fragment.setArgmentBean(detail);
			if (fragment.getView() != null) {
				fragment.setMyView(detail.EnterpriseInfoBean);
			}
		}
	}

	@Override
	public void onError(int errorCode, String errorMsg) {
		activity.closeProgressDialog();
		ToastUtil.showText(activity, BaseApiHelper.parseErrorMessage(errorMsg));
	}
}
