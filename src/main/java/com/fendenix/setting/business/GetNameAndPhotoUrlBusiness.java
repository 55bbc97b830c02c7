/*
 * Requests a customer's name and photo URL by customer id and maps the reply's "Result" object to
 * a NameAndPhotoUrlBean with Gson.
 */
package com.fendenix.setting.business;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fendenix.setting.bean.NameAndPhotoUrlBean;
import com.fendenix.utils.http.HttpUtil;
import com.fendenix.utils.http.JsonHttpResponseHandler;
import com.fendenix.utils.http.RequestParams;

import java.lang.reflect.Type;

import org.json.JSONObject;

public class GetNameAndPhotoUrlBusiness {

	public static void getGetNameAndPhotoUrl(Context ctx, int customerId, JsonHttpResponseHandler httpHandler) {
		RequestParams params = new RequestParams();
		params.put("customerId", customerId);
		HttpUtil.getInstance(ctx).get("http://service.example/Services/CustomerService/V2/GetNameAndPhotoUrl", params, httpHandler);
	}

	public static NameAndPhotoUrlBean parseNameAndPhotoUrlBean(JSONObject json) {
		NameAndPhotoUrlBean aBean = new NameAndPhotoUrlBean();

		// A null json or a missing "Result" throws inside the try and is caught, so the caller
		// gets the empty default bean instead of an exception.
		try {
			JSONObject jObject = json.optJSONObject("Result");
			Type type = new TypeToken<NameAndPhotoUrlBean>() {}.getType();
			Gson gson = new Gson();
			aBean = gson.fromJson(jObject.toString(), type);

		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return aBean;
	}
	
}
