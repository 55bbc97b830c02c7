/*
 * Submits a phone number with its validation code for the given customer id as a GET request,
 * leaving the reply to the caller's handler.
 */
package com.fendenix.setting.business;

import android.content.Context;

import com.fendenix.utils.http.HttpUtil;
import com.fendenix.utils.http.JsonHttpResponseHandler;
import com.fendenix.utils.http.RequestParams;

/**
 * 验证号码
 *
 */
public class MobilePhoneCheckBusiness {

	public static void PhoneVerification(Context ctx, int CustomerId,
			String phone, String ValidateCode, JsonHttpResponseHandler responseHandler) {
		
		// The customer id is passed in by the caller here, not read from SystemBase.
		RequestParams params = new RequestParams();
		params.put("customerId", CustomerId);
		params.put("phone", phone);
		params.put("ValidateCode", ValidateCode);
		HttpUtil.getInstance(ctx).get("http://service.example/Services/CustomerService/V2/PhoneVerification",params,responseHandler);
	}

}
