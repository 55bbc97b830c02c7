package com.fendenix.advert.publish.postboard.recruitment;

import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;
import com.fendenix.advert.publish.postboard.investment.DictionaryLoader;
import com.fendenix.advert.publish.postboard.investment.EnterpriseDescreptionFragment;
import com.fendenix.advert.publish.postboard.investment.PostboardEnterpriseInfoBean;

import org.json.JSONObject;

/**
 * 本企业资料：填入职位详情（公司、地址、电话、福利）与公司介绍页签
 */
class EnterpriseInfoCallback extends ApiCallback<JSONObject> {

	final RecruitmentDetailActivity activity;

	EnterpriseInfoCallback(RecruitmentDetailActivity activity, Object context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject response) {
		activity.closeProgress();
		PostboardEnterpriseInfoBean info = DictionaryLoader.parseEnterpriseInfo(response.toString());
		if (info == null) {
			return;
		}
		if (activity.getFragment(0) instanceof RecruitmentDetailFragment) {
			((RecruitmentDetailFragment) activity.getFragment(0)).initEnterpriseViews(info);
		}
		if (activity.getFragment(1) instanceof EnterpriseDescreptionFragment
				&& activity.getFragment(1).getView() != null) {
			((EnterpriseDescreptionFragment) activity.getFragment(1)).setMyView(info);
		}
	}

	@Override
	public void onError(int errorCode, String errorMsg) {
		activity.closeProgress();
		ToastUtil.showText(activity, BaseApiHelper.parseErrorMessage(errorMsg));
	}
}
