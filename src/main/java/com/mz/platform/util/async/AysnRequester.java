package com.mz.platform.util.async;

import org.json.JSONObject;

/**
 * 成功时以文本交出整个返回的ApiCallback；其他错误不处理
 */
public abstract class AysnRequester extends ApiCallback<JSONObject> {

	public AysnRequester(Object context) {
		super(context);
	}

	public abstract void onSuccess(String json);

	@Override
	public void onSuccess(JSONObject response) {
		onSuccess(response.toString());
	}

	@Override
	public void onError(int errorCode, String data) {
	}
}
