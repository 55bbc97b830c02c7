package com.fendenix.advert.main;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mz.platform.base.BaseResponseBean;
import com.mz.platform.util.async.ApiCallback;

import org.json.JSONObject;

/**
 * UNREAD_COUNT reply: the unread count goes to the select bar's badge. Errors keep the badge.
 */
class UnreadCountCallback extends ApiCallback<JSONObject>
{
	final UserFragment fragment;

	UnreadCountCallback(UserFragment fragment, Object requestObj)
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
		try
		{
			BaseResponseBean<Integer> resp = new Gson().fromJson(result.toString(),
					new TypeToken<BaseResponseBean<Integer>>()
					{
					}.getType());
			if (resp != null && resp.Data != null)
			{
				fragment.setPkgCount(resp.Data);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
