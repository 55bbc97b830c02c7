package com.fendenix.advert.publish.postboard.recruitment;

import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;
import com.fendenix.advert.watch.postboard.details.RecruitmentInfoBean;

import org.json.JSONObject;

/**
 * 招聘详情（按 Id 加载）：显示在详情页签并按状态布置头部与底部
 */
class WebViewController extends ApiCallback<JSONObject> {

	final RecruitmentDetailActivity activity;

	WebViewController(RecruitmentDetailActivity activity, Object context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject response) {
		RecruitmentInfoBean info = RecruitmentApi.parseInfo(response.toString());
		if (info != null) {
			activity.info = info;
			activity.showDetailFragment();
		}
	}

	@Override
	public void onError(int errorCode, String errorMsg) {
		ToastUtil.showText(activity, BaseApiHelper.parseErrorMessage(errorMsg));
	}
}
