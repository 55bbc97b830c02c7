/*
 * Final start-up step for every advert that is not new. It parses the saved ThrowBean, settles
 * throwType, fills a missing phone number, and gives the same bean to both step fragments. A null
 * parse or a failed request ends the screen.
 */
package com.fendenix.advert.publish.advertmgr.create;

import android.text.TextUtils;

import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;
import com.fendenix.advert.api.AppConfig;

import org.json.JSONObject;

class AdvertAddThrowDetailCallback extends ApiCallback<JSONObject> {
	final AdvertAddActivity activity;

	AdvertAddThrowDetailCallback(AdvertAddActivity activity, Object context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onError(int errorCode, String errorMsg) {
		activity.closeProgress();
		ToastUtil
				.showText(activity, BaseApiHelper.parseErrorMessage(errorMsg));
		activity.exitWithoutResult();
	}

	@Override
	public void onSuccess(JSONObject response) {
		activity.closeProgress();
		activity.submitBean = AdvertCreateHelper.parseThrow(response
				.toString());
		if (activity.submitBean != null) {
			// A silver throwType is written into the bean. An unknown one becomes silver on the
			// activity only. Normal and direct leave both as they are.
			if (activity.throwType == AdvertAddActivity.THROW_TYPE_SILVER) {
				activity.submitBean.ThrowType = activity.throwType;
			} else if (activity.throwType == AdvertAddActivity.THROW_TYPE_UNKNOW) {
				activity.throwType = AdvertAddActivity.THROW_TYPE_SILVER;
			}
			// When OrgInfo or its Tel is empty, the logged-in UserName is used as Tel, but only if
			// it is non-empty.
			if (activity.submitBean.OrgInfo == null
					|| TextUtils.isEmpty(activity.submitBean.OrgInfo.Tel)) {
				if (AppConfig.currentLogin != null
						&& !TextUtils
								.isEmpty(AppConfig.currentLogin.UserName)) {
					activity.submitBean.Tel = AppConfig.currentLogin.UserName;
				}
			}
			((AdvertStepOneFragment) activity.fragments
					.get(AdvertAddActivity.FRAGMENT_TYPE_ONE))
					.setThrowBean(activity.submitBean);
			((AdvertStepTwoFragment) activity.fragments
					.get(AdvertAddActivity.FRAGMENT_TYPE_TWO))
					.setThrowBean(activity.submitBean);
			return;
		} else {
			activity.exitWithoutResult();
			return;
		}
	}
}
