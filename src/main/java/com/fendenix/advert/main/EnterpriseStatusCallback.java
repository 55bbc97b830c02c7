package com.fendenix.advert.main;

import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.base.BaseResponseBean;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;
import com.fendenix.advert.api.AppConfig;
import com.fendenix.advert.publish.createmerchants.CreateEnterpriseActivity;

import org.json.JSONObject;

/**
 * ENTERPRISE_STATUS_URL reply after "apply": with no enterprise yet the create page opens,
 * otherwise the session takes the new status and the page is rebuilt for it.
 */
class EnterpriseStatusCallback extends ApiCallback<JSONObject>
{
	final EnterpriseFragment fragment;

	EnterpriseStatusCallback(EnterpriseFragment fragment, Object requestObj)
	{
		super(requestObj);
		this.fragment = fragment;
	}

	@Override
	public void onError(int errorCode, String msg)
	{
		fragment.closeProgress();
		ToastUtil.showText(fragment.getActivity(), BaseApiHelper.parseErrorMessage(msg));
	}

	@Override
	public void onSuccess(JSONObject result)
	{
		fragment.closeProgress();
		BaseResponseBean<EnterpriseStatusBean> resp = null;
		try
		{
			resp = new Gson().fromJson(result.toString(), new TypeToken<BaseResponseBean<EnterpriseStatusBean>>()
			{
			}.getType());
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		if (resp == null || resp.Data == null || AppConfig.UserSession == null)
		{
			return;
		}
		EnterpriseStatusBean status = resp.Data;
		if (status.EnterpriseStatus == 0)
		{
			fragment.startActivity(new Intent(fragment.getActivity(), CreateEnterpriseActivity.class));
			return;
		}
		AppConfig.UserSession.EnterpriseStatus = status.EnterpriseStatus;
		AppConfig.UserSession.EnterpriseId = status.EnterpriseId;
		AppConfig.UserSession.EnterpriseCreatedGold = status.EnterpriseCreatedGold;
		AppConfig.UserSession.IsEnterpriseVip = status.IsVip;
		AppConfig.UserSession.IsGold = status.IsGold;
		AppConfig.UserSession.IsSilver = status.IsSilver;
		fragment.refreshView(false);
	}
}
