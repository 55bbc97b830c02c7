/*
 * Static helpers that read the status code and message from replies in the BaseResponseFor2 shape,
 * parsing the text with Gson on every call, plus one POST request built from the shared
 * SystemBase.customerId. The JSONObject overloads only turn the object into a string and delegate
 * to the String versions. Parse errors are printed and swallowed, so callers always get a fallback
 * value instead of an exception.
 */
package com.fendenix.business;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fendenix.advert.R;
import com.fendenix.base.BaseView;
import com.fendenix.bean.BaseResponseFor2;
import com.fendenix.contract.SystemBase;
import com.fendenix.utils.http.HttpUtil;
import com.fendenix.utils.http.JsonHttpResponseHandler;
import com.fendenix.utils.http.RequestParams;

import java.lang.reflect.Type;

import org.json.JSONObject;

public class BaseBusinessFor2 {
	public static final int CODE_SEND_SILVER = 101;

	/**
	 * 获取返回的消息内容
	 * 
	 * @param ctx
	 * @param response
	 * @return
	 */
	public static String getResponseMsg(Context ctx,
			JSONObject response) {
		return BaseBusinessFor2.getResponseMsg(ctx, response.toString());
	}

	/**
	 * 具体获取返回消息的方法
	 * 
	 * @param ctx
	 * @param response
	 * @return
	 */
	public static String getResponseMsg(Context ctx, String response) {
		String msg = "";
		// When this check fails the method returns the empty string without reading any resource;
		// otherwise the fallback is the get_data_error text, replaced only when the parsed Message
		// is non-empty.
		if (BaseView.adjustCurrentActivity(ctx)) {
			msg = ctx.getString(R.string.get_data_error);
			if (!TextUtils.isEmpty(response)) {
				try {
					Type type = new TypeToken<BaseResponseFor2<Object>>() {
					}.getType();
					BaseResponseFor2<Object> bean = new Gson().fromJson(
							response.toString(), type);
					if (!TextUtils.isEmpty(bean.Message))
						msg = bean.Message;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return msg;
	}

	public static int getReponseCode(JSONObject response) {
		return getReponseCode(response.toString());
	}

	public static int getReponseCode(String response) {
		// -1 is returned for an empty reply or for any parse error, so it cannot be told apart
		// from a real status of -1.
		int code = -1;
		if (!TextUtils.isEmpty(response)) {
			try {
				Type type = new TypeToken<BaseResponseFor2<Object>>() {
				}.getType();
				BaseResponseFor2<Object> bean = new Gson().fromJson(
						response.toString(), type);
				code = bean.StatusCode;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return code;
	}

	public static void getCode(Context ctx, int type,
			JsonHttpResponseHandler responseHandler) {
		RequestParams params = new RequestParams();
		// customerId is read from shared static state, so it must be set before this call; the
		// JSON reply is handed to responseHandler.
		params.put("customerId", SystemBase.customerId);
		params.put("type", type);
		HttpUtil.getInstance(ctx).post(
				"http://service.adplatform.example/api/adv22sms-sendValidationCode",
				params, responseHandler);
	}

}
