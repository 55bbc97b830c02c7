/*
 * Requests a customer's thankful-fruit records between two date-times from a caller-given URL. It
 * converts the Result array of the reply into a list of AdvertUserThankfullBean with Gson, and the
 * list is never null.
 */
package com.fendenix.advert.user.business;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fendenix.advert.user.bean.AdvertUserThankfullBean;
import com.fendenix.bean.BaseRespondBean;
import com.fendenix.utils.http.HttpUtil;
import com.fendenix.utils.http.JsonHttpResponseHandler;
import com.fendenix.utils.http.RequestParams;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/***
 * 个人感恩果
 */
public class AdvertUserThankfullBusiness {

	public static void getAdvertUserThankfull(Context mContext, String url, int CustomerId, String statrTime,
			String endTime, JsonHttpResponseHandler responseHandler) {
		RequestParams params = new RequestParams();
		params.put("customerId", CustomerId);
		// The start and end times are sent under the keys minDateTime and maxDateTime.
		params.put("minDateTime", statrTime);
		params.put("maxDateTime", endTime);
		HttpUtil.getInstance(mContext).get(url, params, responseHandler);
	}

	public static List<AdvertUserThankfullBean> parseAdvertUserSliver(JSONObject obj) {
		List<AdvertUserThankfullBean> list = new ArrayList<AdvertUserThankfullBean>();
		try {
			// An absent or JSON-null Result skips Gson and returns the empty list. A null obj
			// throws here, and the catch also returns the empty list.
			if (!obj.isNull("Result")) {
				Type type = new TypeToken<BaseRespondBean<List<AdvertUserThankfullBean>>>() {
				}.getType();
				// The JSONObject is serialized back to text because Gson parses from a string
				// here.
				BaseRespondBean<List<AdvertUserThankfullBean>> bean = new Gson().fromJson(obj.toString(), type);
				if (bean.Result != null)
					list = bean.Result;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;

	}

}
