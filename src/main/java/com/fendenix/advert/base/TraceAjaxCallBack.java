package com.fendenix.advert.base;

import com.google.gson.Gson;
import com.mz.platform.base.BaseActivity;
import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.base.BaseFragment;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;

import org.json.JSONObject;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Callback that hands on the reply's Data parsed as T, the type argument that its subclass names
 * (new TraceAjaxCallBack&lt;Bean&gt;(owner) {...}). The base onResponse closes the owner's progress.
 */
public class TraceAjaxCallBack<T> extends ApiCallback<JSONObject> {

	private final Object owner;

	public TraceAjaxCallBack(Object context) {
		super(context);
		owner = context;
	}

	@Override
	public void onSuccess(JSONObject response) {
		T bean = null;
		Object data = response.opt("Data");
		if (data != null && data != JSONObject.NULL) {
			Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
			bean = new Gson().fromJson(data.toString(), type);
		}
		onResponse(bean);
	}

	@Override
	public void onError(int errorCode, String data) {
		closeProgress();
		ToastUtil.showText(owner, BaseApiHelper.parseErrorMessage(data));
	}

	protected void onResponse(T bean) {
		closeProgress();
	}

	private void closeProgress() {
		if (owner instanceof BaseActivity) {
			((BaseActivity) owner).closeProgress();
		} else if (owner instanceof BaseFragment) {
			((BaseFragment) owner).closeProgress();
		}
	}
}
