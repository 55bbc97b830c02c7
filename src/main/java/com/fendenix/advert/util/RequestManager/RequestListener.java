package com.fendenix.advert.util.RequestManager;

import com.mz.platform.util.async.ApiCallback;

import org.json.JSONObject;

/**
 * An ApiCallback that hands a successful reply (Code 100) on as its JSON text. The error, 401
 * and -10 handling is ApiCallback's; other errors are ignored.
 */
public abstract class RequestListener<T> extends ApiCallback<JSONObject> {

	public RequestListener(Object context) {
		super(context);
	}

	protected abstract void onSuccess(String value);

	@Override
	public void onSuccess(JSONObject result) {
		onSuccess(result.toString());
	}

	@Override
	public void onError(int errorCode, String data) {
	}
}
