/*
 * Requests the full province and city list and turns the response's Result array into
 * RegionProvinceBean objects. getAllCity sends only CustomerId and leaves the response to the
 * handler. Each parse overload starts from an empty list, so a missing Result array or a Gson
 * failure still returns an empty list rather than throwing.
 */
package com.fendenix.setting.business;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fendenix.setting.bean.RegionProvinceBean;
import com.fendenix.utils.http.HttpUtil;
import com.fendenix.utils.http.JsonHttpResponseHandler;
import com.fendenix.utils.http.RequestParams;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Description 获取中国所有的省市的数据
 */
public class GetAllCityBusiness {

	// 请求网络数据
	public static void getAllCity(Context mContext, 
			int customerId,JsonHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("CustomerId", customerId);
		HttpUtil.getInstance(mContext).get("https://api.example/Services/CustomerService/GetRegionAll", params, handler);
		
	}
	
	public static List<RegionProvinceBean> parseRegionProvinceBeanList(JSONObject json) {
		List<RegionProvinceBean> regionProvinceBeans = null;
		if (json == null) {
			regionProvinceBeans = new ArrayList<RegionProvinceBean>();
		} else {
			regionProvinceBeans = new ArrayList<RegionProvinceBean>();
			try {
				JSONArray resultJsonArray = json.optJSONArray("Result");
				Type collectionType = new TypeToken<List<RegionProvinceBean>>() {
				}.getType();
				// Gson matches the lowercase keys province and citys to the bean fields. For
				// example, [{"province":{"Id":1},"citys":[{"Id":2,"ParentId":1}]}] gives one
				// province with one city.
				regionProvinceBeans = new Gson().fromJson(
						resultJsonArray.toString(), collectionType);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return regionProvinceBeans;
	}
	
	public static List<RegionProvinceBean> parseRegionProvinceBeanList(String json) {
		List<RegionProvinceBean> regionProvinceBeans = null;
		if (json == null || json == "") {
			regionProvinceBeans = new ArrayList<RegionProvinceBean>();
		} else {
			regionProvinceBeans = new ArrayList<RegionProvinceBean>();
			try {
				// Unlike the JSONObject overload, this one parses the text here, so malformed JSON
				// is caught and yields the empty list.
				JSONArray resultJsonArray = new JSONObject(json).optJSONArray("Result");
				Type collectionType = new TypeToken<List<RegionProvinceBean>>() {
				}.getType();
				regionProvinceBeans = new Gson().fromJson(
						resultJsonArray.toString(), collectionType);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return regionProvinceBeans;
	}
}
