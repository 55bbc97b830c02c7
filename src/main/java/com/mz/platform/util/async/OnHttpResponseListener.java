package com.mz.platform.util.async;

import org.json.JSONObject;

/**
 * 不带界面的ApiCallback，成功时以文本交出返回的Data
 */
public abstract class OnHttpResponseListener extends ApiCallback<JSONObject> {

	public OnHttpResponseListener() {
		super(null);
	}

	public abstract void onComplete(String result);

	@Override
	public void onSuccess(JSONObject response) {
		onComplete(String.valueOf(response.opt("Data")));
	}
}
