/*
 * Posts a user's consultation message to a caller-given url and provides an email format check for
 * input. Both methods are static and share no state.
 */
package com.fendenix.advert.user.bean;

import android.content.Context;

import com.fendenix.utils.http.HttpUtil;
import com.fendenix.utils.http.JsonHttpResponseHandler;
import com.fendenix.utils.http.RequestParams;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AdvertUserConsultBusiness {


	/**
	 * Boxes the three ids and puts them, with source, message and the phone, QQ and email fields,
	 * into one parameter set. The values go in as given, and the response goes to the caller's
	 * handler.
	 */
	public static void uploadConsult(Context mContext, String url, String source,
									 int CustomerId, int EnterpriseId, int AdvertId, String Message, String Phone, String QQ, String Email,
									 JsonHttpResponseHandler responseHandler) {
		RequestParams params = new RequestParams();

		params.put("CustomerId", Integer.valueOf(CustomerId));
		params.put("EnterpriseId", Integer.valueOf(EnterpriseId));
		params.put("AdvertId", Integer.valueOf(AdvertId));
		params.put("Source", source);
		params.put("Message", Message);

		params.put("Phone", Phone);
		params.put("QQ", QQ);
		params.put("Email", Email);
		HttpUtil.getInstance(mContext).post(url, params, responseHandler);
	}

	public static boolean isEmail(String email) {

		String regex = "^[0-9a-zA-Z._%+-]{1,}@[0-9a-zA-Z-]{1,}([\\.][0-9a-zA-Z-]{1,})*[\\.][a-zA-Z]{2,}$";

		return match(regex, email);

	}

	/**
	 * Compiles the pattern on every call and requires the whole string to match. A null str makes
	 * matcher throw NullPointerException.
	 */
	private static boolean match(String regex, String str) {

		Pattern pattern = Pattern.compile(regex);

		Matcher matcher = pattern.matcher(str);

		return matcher.matches();

	}
}
