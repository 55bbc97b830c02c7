package com.fendenix.advert.main;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mz.platform.base.BaseResponseBean;
import com.mz.platform.util.async.ApiCallback;

import org.json.JSONObject;

/**
 * ENTERPRISE_MAIN_URL reply: the advert counters and unread counts of an approved enterprise.
 * A failed or unreadable reply keeps the counters shown.
 */
class MainDataCallback extends ApiCallback<JSONObject>
{
	final EnterpriseFragment fragment;

	MainDataCallback(EnterpriseFragment fragment, Object requestObj)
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
			BaseResponseBean<EnterpriseMainBean> resp = new Gson().fromJson(result.toString(),
					new TypeToken<BaseResponseBean<EnterpriseMainBean>>()
					{
					}.getType());
			if (resp != null)
			{
				fragment.applyMainBean(resp.Data);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
