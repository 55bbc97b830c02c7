package com.mz.platform.util.async;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.base.BaseFragment;

import org.json.JSONObject;

/**
 * 成功时保存整个返回（json）并交出其Desc的ApiCallback；失败时调用onFailure
 * On success it first closes its screen's loading overlay and progress dialog, as the error paths do.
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
		if (context instanceof BaseActivity) {
			((BaseActivity) context).closeProgress();
			((BaseActivity) context).closeProgressDialog();
		} else if (context instanceof BaseFragment) {
			((BaseFragment) context).closeProgress();
			((BaseFragment) context).closeProgressDialog();
		}
		fillMessageAfterSuccess(response.optString("Desc"));
	}

	@Override
	public void onError(int errorCode, String data) {
		onFailure(null, data);
	}
}
