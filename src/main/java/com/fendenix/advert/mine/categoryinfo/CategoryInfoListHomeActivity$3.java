package com.fendenix.advert.mine.categoryinfo;

import android.text.TextUtils;

import com.mz.platform.util.async.ApiCallback;

import org.json.JSONObject;

/**
 * Config callback. The account-total request follows only on success, so an error ends the chain
 * here.
 */
class CategoryInfoListHomeActivity$3 extends ApiCallback<JSONObject>{
	final CategoryInfoListHomeActivity activity;
	CategoryInfoListHomeActivity$3(CategoryInfoListHomeActivity activity, Object obj)
	{
		super(obj);
		this.activity = activity;
	}

	@Override
	public void onError(int errorCode, String errorInfo)
	{
		activity.closeProgress();
	}

	@Override
	public void onSuccess(JSONObject response)
	{
		activity.closeProgress();
		// An empty response leaves mPublishConfig unchanged, possibly still null.
		if(!TextUtils.isEmpty(response.toString()))
			activity.mPublishConfig=CategoryInfoRequests.parseConfig(response.toString());
		activity.registerMineListener();
	}
}
