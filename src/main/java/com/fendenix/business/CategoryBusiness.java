/*
 * Requests child industry categories for a parent name and turns the reply into a list of
 * CategoryBean via Gson.
 */
package com.fendenix.business;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fendenix.bean.BaseRespondBean;
import com.fendenix.bean.CategoryBean;
import com.fendenix.utils.http.HttpUtil;
import com.fendenix.utils.http.JsonHttpResponseHandler;
import com.fendenix.utils.http.RequestParams;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CategoryBusiness {

	/**
	 * 获取子行业分类
	 * 
	 * @param context
	 * @param parentName
	 * @param responseHandler
	 */
	public static void getCategory(Context context, String parentName,
			JsonHttpResponseHandler responseHandler) {
		RequestParams param = new RequestParams();
		// parentName is sent as the only parameter of a GET request, and the JSON reply goes to
		// responseHandler.
		param.put("parentName", parentName);

		HttpUtil.getInstance(context).get(
				"http://service.adplatform.example/Services/CustomerService/V2/GetChlidIndustryCategory",
				param, responseHandler);
	}
	
	/**
	 * Returns the Result field of the BaseRespondBean envelope as parsed; the empty list is
	 * returned only when parsing throws, for example when result is null.
	 */
	public static List<CategoryBean> parseCatepory(JSONObject result){
		List<CategoryBean> list = new ArrayList<CategoryBean>();
		try {
			Type type = new TypeToken<BaseRespondBean<List<CategoryBean>>>() {
			}.getType();
			BaseRespondBean<List<CategoryBean>> base = new Gson().fromJson(
					result.toString(), type);
			list = base.Result;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
		
	}

}
