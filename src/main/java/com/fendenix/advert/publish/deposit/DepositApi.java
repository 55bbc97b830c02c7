package com.fendenix.advert.publish.deposit;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.mz.platform.base.BaseResponseBean;
import com.mz.platform.util.JsonUtils;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.async.RequestManager;
import com.mz.platform.util.async.RequestParams;
import com.fendenix.advert.api.ApiUrls;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 保证金接口：保证金信息、支付结果、退款账户。每个请求返回 RequestManager 的请求标识，
 * 由界面交给 showProgress / showProgressDialog。
 */
public class DepositApi {

	/**
	 * 接口地址，路径规则同 ApiUrls（/api/常量名）
	 */
	static final String DEPOSIT_INFO = ApiUrls.DEPOSIT_INFO;
	static final String DEPOSIT_PAY_RESULT = ApiUrls.DEPOSIT_PAY_RESULT;
	static final String DEPOSIT_ACCOUNT_LIST = ApiUrls.DEPOSIT_ACCOUNT_LIST;
	static final String DEPOSIT_SAVE_ACCOUNT = ApiUrls.DEPOSIT_SAVE_ACCOUNT;

	public static String loadDepositInfo(Context context, ApiCallback<JSONObject> callback) {
		return RequestManager.getInstance(context).getJson(DEPOSIT_INFO, callback);
	}

	public static String loadPayResult(Context context, ApiCallback<JSONObject> callback) {
		return RequestManager.getInstance(context).getJson(DEPOSIT_PAY_RESULT, callback);
	}

	public static String loadAccounts(Context context, ApiCallback<JSONObject> callback) {
		return RequestManager.getInstance(context).getJson(DEPOSIT_ACCOUNT_LIST, callback);
	}

	/**
	 * 新增或修改退款账户；AccountId 为空时是新增。
	 */
	public static String saveAccount(Context context, DepositAccountBean account, ApiCallback<JSONObject> callback) {
		RequestParams params = new RequestParams();
		if (account.AccountId != null) {
			params.put("AccountId", account.AccountId);
		}
		params.put("AccountType", account.AccountType);
		params.put("AccountName", account.AccountName);
		params.put("AccountNo", account.AccountNo);
		params.put("BankType", account.BankType);
		return RequestManager.getInstance(context).postJson(DEPOSIT_SAVE_ACCOUNT, params, callback);
	}

	public static DepositBean parseDeposit(String json) {
		return JsonUtils.parseData(json, new TypeToken<BaseResponseBean<DepositBean>>() {
		}.getType());
	}

	public static DepositPayResultBean parsePayResult(String json) {
		return JsonUtils.parseData(json, new TypeToken<BaseResponseBean<DepositPayResultBean>>() {
		}.getType());
	}

	/**
	 * Never null: an unparseable reply gives an empty list.
	 */
	public static List<DepositAccountBean> parseAccounts(String json) {
		List<DepositAccountBean> list = JsonUtils.parseData(json, new TypeToken<BaseResponseBean<ArrayList<DepositAccountBean>>>() {
		}.getType());
		return list == null ? new ArrayList<DepositAccountBean>() : list;
	}
}
