package com.fendenix.advert.publish.advertmgr.create;

import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;

import org.json.JSONObject;

class AdvertSelectProductActivity$1 extends ApiCallback<JSONObject> {
	AdvertSelectProductActivity$1(AdvertSelectProductActivity activity, Object contextObject) {
		super(contextObject);
		this.activity = activity;
	}
	@Override
	public void onError(int errorCode, String errorMsg)
	{
		// On failure the progress is closed and the list is never built.
		this.activity.closeProgress();
		ToastUtil.showText(this.activity, BaseApiHelper.parseErrorMessage(errorMsg));
	}
	@Override
	public void onSuccess(JSONObject response)
	{
		this.activity.closeProgress();
		this.activity.productConfig = AdvertCreateHelper.parseProductConfig(response.toString());
		// A null parse result also leaves the list unbuilt. The limit is set before the adapter
		// exists.
		if (this.activity.productConfig != null)
		{
			this.activity.registerMineListener();
			this.activity.unregisterMineListener();
		}
	}

	final AdvertSelectProductActivity activity;
}
