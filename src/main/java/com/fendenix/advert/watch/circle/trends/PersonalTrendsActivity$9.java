package com.fendenix.advert.watch.circle.trends;

import android.text.TextUtils;

import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;
import com.fendenix.advert.watch.circle.CircleApi;

import org.json.JSONObject;

/**
 * Another user without an organization. This is the only profile, so it is always drawn.
 */
class PersonalTrendsActivity$9 extends ApiCallback<JSONObject> {
	final PersonalTrendsActivity activity;

	PersonalTrendsActivity$9(final PersonalTrendsActivity activity, final Object obj) {
		super(obj);
		this.activity = activity;
	}

	@Override
	public void onError(final int errorCode, final String errorMsg) {
		this.activity.closeProgress();
		ToastUtil.showText(this.activity, BaseApiHelper.parseErrorMessage(errorMsg));
	}

	@Override
	public void onSuccess(final JSONObject jsonObject) {
		this.activity.closeProgress();
		if (!TextUtils.isEmpty(jsonObject.toString())) {
			this.activity.personBean = CircleApi.parsePersonTrends(jsonObject.toString());
			this.activity.bindUserInfo(this.activity.personBean, false);
		}
	}
}
