package com.mz.platform.util.async;

import org.json.JSONObject;

/**
 * 成功时保存整个返回（json）并交出其Desc的ApiCallback；失败时调用onFailure
 */
public abstract class MzCallback extends ApiCallback<JSONObject> {
	protected JSONObject json;

	public MzCallback(Object context) {
		super(context);
	}

	public abstract void fillMessageAfterSuccess(String message);

	public void onFailure(Throwable error, String content) {
	}

	@Override
	public void onSuccess(JSONObject response) {
		json = response;
		fillMessageAfterSuccess(response.optString("Desc"));
	}

	@Override
	public void onError(int errorCode, String data) {
		onFailure(null, data);
	}
}
