/*
 * Fetches the list of industry names and parses the reply's "Result" array into a List<String>.
 * getIndustryList sends a GET with no parameters; both parse overloads, one taking a JSONObject
 * and one the raw text, return an empty list when the input is null.
 */
package com.fendenix.setting.business;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fendenix.utils.http.HttpUtil;
import com.fendenix.utils.http.JsonHttpResponseHandler;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取行业信息接口类
 * 
 */
public class GetIndustryListBusiness {

	public static void getIndustryList(Context ctx,
			JsonHttpResponseHandler httpHandler) {
		 HttpUtil.getInstance(ctx).get("http://service.example/Services/CustomerService/GetIndustryList", httpHandler);
	}

	public static List<String> parseIndustryList(JSONObject json) {
		List<String> industryBean = new ArrayList<String> ();
		if (null == json) {
			return industryBean;
		}
		
		try {
			// A missing "Result" array makes ja.toString throw; the catch leaves the empty list in
			// place.
			JSONArray ja = json.optJSONArray("Result");
			Type type = new TypeToken<ArrayList<String>>() {
			}.getType();
			Gson gson = new Gson();
			industryBean = gson.fromJson(ja.toString(), type);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return industryBean;
	}
	
	

	public static List<String> parseIndustryList(String json) {
		List<String>  industryBean=new ArrayList<String>();
		if (null == json || "" == json) {
			return industryBean;
		}

		// Only JSONException is caught here, so a Gson error on unexpected array contents reaches
		// the caller.
		try {
			JSONArray ja =new JSONObject(json).optJSONArray("Result");
			if (null == ja) {
				return industryBean;
			}
			Type type = new TypeToken<List<String>>() {
			}.getType();
			Gson gson = new Gson();
			industryBean = gson.fromJson(ja.toString(), type);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return industryBean;
	}

}
