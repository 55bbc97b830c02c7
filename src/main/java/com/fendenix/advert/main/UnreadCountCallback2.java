package com.fendenix.advert.main;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mz.platform.base.BaseActivity;
import com.mz.platform.base.BaseResponseBean;
import com.mz.platform.util.async.ApiCallback;

import org.json.JSONObject;

/**
 * UNREAD_COUNT_URL reply while the enterprise is not approved: the unread count goes to the
 * header's message badge. Errors keep the badge.
 */
class UnreadCountCallback2 extends ApiCallback<JSONObject>
{
	final EnterpriseFragment fragment;

	UnreadCountCallback2(EnterpriseFragment fragment, Object requestObj)
	{
		super(requestObj);
		this.fragment = fragment;
	}

	@Override
	public void onError(int errorCode, String msg)
	{
	}

	@Override
	public void onSuccess(JSONObject result)
	{
		BaseResponseBean<Integer> resp = null;
		try
		{
			resp = new Gson().fromJson(result.toString(), new TypeToken<BaseResponseBean<Integer>>()
			{
			}.getType());
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		Activity host = fragment.getActivity();
		if (resp != null && resp.Data != null && host instanceof BaseActivity)
		{
			((BaseActivity) host).setMsgText(resp.Data);
		}
	}
}
