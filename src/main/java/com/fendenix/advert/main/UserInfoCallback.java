package com.fendenix.advert.main;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mz.platform.base.BaseResponseBean;
import com.mz.platform.util.async.ApiCallback;

import org.json.JSONObject;

import java.util.Locale;

/**
 * USER_INFO reply for MineFragment: fills the four balances. A failed or unreadable reply keeps
 * the balances shown.
 */
class UserInfoCallback extends ApiCallback<JSONObject>
{
	final MineFragment fragment;

	UserInfoCallback(MineFragment fragment, Object requestObj)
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
		BaseResponseBean<AccountTotalBean> resp = null;
		try
		{
			resp = new Gson().fromJson(result.toString(), new TypeToken<BaseResponseBean<AccountTotalBean>>()
			{
			}.getType());
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		if (resp == null || resp.Data == null || fragment.mSilverAccount == null)
		{
			return;
		}
		AccountTotalBean bean = resp.Data;
		fragment.mSilverAccount.setText(String.valueOf(bean.SilverIntegral));
		fragment.mCashAccount.setText(String.format(Locale.US, "%.2f", bean.CashIntegral));
		fragment.mGoldAccount.setText(String.valueOf((long) bean.GoldIntegral));
		fragment.mTradingCurrencyAccount.setText(String.valueOf((long) bean.BarterCode));
	}
}
