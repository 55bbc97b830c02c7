/*
 * Static helpers for the withdrawal APIs. Each request method sends one call through the shared
 * RequestManager, reports to the given ApiCallback and returns the String that the manager
 * returns. parseCustomerCash turns a cash response into a bean.
 */
package com.fendenix.advert.mine.money;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mz.platform.base.BaseResponseBean;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.async.RequestManager;
import com.mz.platform.util.async.RequestParams;
import com.fendenix.advert.api.ApiUrls;

import java.lang.reflect.Type;

import org.json.JSONObject;

/***
 * 提现的API均走这里
 * 
 * 
 */
public class CashRequest {
	/**
	 * Never returns null: a parse failure or a missing Data field yields a new default
	 * CustomerCashBean.
	 */
	public static CustomerCashBean parseCustomerCash(String response) {
		CustomerCashBean cashBean = new CustomerCashBean();
		try {
			Gson gson = new Gson();
			Type type = new TypeToken<BaseResponseBean<CustomerCashBean>>() {
			}.getType();
			BaseResponseBean<CustomerCashBean> responseBean = gson.fromJson(response, type);
			if (responseBean != null && responseBean.Data != null) {
				cashBean = responseBean.Data;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cashBean;
	}

	/**
	 * 获取绑定支付宝账号
	 */
	public static String fetchAccountList(Context context, ApiCallback<JSONObject> callback) {
		return RequestManager.getInstance(context).getJson(ApiUrls.ACCOUNT_LIST, callback);
	}

	/**
	 * 更新绑定支付宝账号
	 */
	public static String submitAccount(Context context, AlipayAccountBean accountBean, ApiCallback<JSONObject> callback) {
		RequestParams params = new RequestParams();
		// TextUtils.isEmpty covers both null and empty, so an account without an id is sent
		// without the AccountId key.
		if (!TextUtils.isEmpty(accountBean.AccountId)) {
			params.put("AccountId", accountBean.AccountId);
		}
		params.put("AccountNo", accountBean.AccountNo);
		params.put("AccountName", accountBean.AccountName);
		params.put("AccountType", accountBean.AccountType);
		// 多一个银行的参数
		params.put("BankType", 2);// 1是银行卡，2是支付宝
		// AccountType comes from the bean while BankType is fixed, so this path saves only Alipay
		// accounts.
		return RequestManager.getInstance(context).postJson(ApiUrls.SAVE_ACCOUNT, params, callback);
	}

	/**
	 * 获取提现设置
	 */
	public static String fetchCashSettings(Context context, ApiCallback<JSONObject> callback) {
		return RequestManager.getInstance(context).getJson(ApiUrls.CASH_SETTINGS, callback);
	}
}
