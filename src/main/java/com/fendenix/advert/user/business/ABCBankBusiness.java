/*
 * Sends the two requests used to change the customer's bank card: one asks for a verification
 * code, the other submits the new card details together with that code. Both identify the customer
 * by the static SystemBase.customerId and by the phone number saved under "userName" in shared
 * preferences, and both hand the asynchronous reply to the caller's handler.
 */
package com.fendenix.advert.user.business;

import android.content.Context;

import com.fendenix.contract.SystemBase;
import com.fendenix.utils.SharedPreferencesUtil;
import com.fendenix.utils.http.HttpUtil;
import com.fendenix.utils.http.JsonHttpResponseHandler;
import com.fendenix.utils.http.RequestParams;

public class ABCBankBusiness {
	
	/**获取更换银行卡验证码*/
	public static void getUpdateBankInfoAuthCode(Context context, JsonHttpResponseHandler hanlder){
		SharedPreferencesUtil sp=new SharedPreferencesUtil(context);
		RequestParams params=new RequestParams();
		params.put("customerId", SystemBase.customerId);
		// If no "userName" has been saved, currentPhone is sent as an empty string.
		params.put("currentPhone", sp.getString("userName", ""));
    	HttpUtil.getInstance(context).post("https://service.example/Services/CustomerService/V2/GetUpdateBankCode", params, hanlder);
	}
	
	
	/**更换银行卡信息*/
	public static void updateBankInfo(Context context, String bankName,
			String accountNumber, String accountName,String code,String province,String city, JsonHttpResponseHandler hanlder){
		SharedPreferencesUtil sp=new SharedPreferencesUtil(context);
		RequestParams params=new RequestParams();
		params.put("customerId", SystemBase.customerId);
		params.put("bankName", bankName);
		params.put("accountNumber", accountNumber);
		params.put("accountName", accountName);
		// This is expected to be the code the user received after calling
		// getUpdateBankInfoAuthCode; nothing here checks it or enforces that call order.
		params.put("code", code);
		params.put("province", province);
		params.put("city", city);
		params.put("currentPhone", sp.getString("userName", ""));
    	HttpUtil.getInstance(context).post("https://service.example/Services/CustomerService/V2/UpdateCustomerBank", params, hanlder);
	}
	
	

}
