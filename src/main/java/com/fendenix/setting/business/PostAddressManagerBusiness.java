/*
 * Asks the customer service to delete one shipping address by id with a GET request, adding the
 * customer id from SystemBase at call time.
 */
package com.fendenix.setting.business;

import android.content.Context;

import com.fendenix.contract.SystemBase;
import com.fendenix.utils.http.HttpUtil;
import com.fendenix.utils.http.JsonHttpResponseHandler;
import com.fendenix.utils.http.RequestParams;

public class PostAddressManagerBusiness {
	
	public static void deleteShippingAddress(Context ctx, int addressId,
			JsonHttpResponseHandler httpHandler) {
		// The reply is passed unparsed to the caller's handler.
		RequestParams params = new RequestParams();
		params.put("addressId", addressId);
		params.put("cusutomerId", SystemBase.customerId);
		HttpUtil.getInstance(ctx).get("http://service.example/Services/CustomerService/V2/DeleteShippingAddress", params, httpHandler);
	}
	
}
