/*
 * Requests the main data for the current business card and enterprise from SystemBase and parses
 * the reply into an EnterpriseMainBean.
 */
package com.fendenix.business;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fendenix.bean.BaseRespondBean;
import com.fendenix.bean.EnterpriseMainBean;
import com.fendenix.contract.SystemBase;
import com.fendenix.utils.http.HttpUtil;
import com.fendenix.utils.http.JsonHttpResponseHandler;
import com.fendenix.utils.http.RequestParams;

import java.lang.reflect.Type;

public class EnterpriseMainBusiness {
	public static void getMainInfo(Context ctx, JsonHttpResponseHandler responseHandler) {
		RequestParams params = new RequestParams();
		params.put("businessCardId", SystemBase.businessId);
		params.put("enterpriseId", SystemBase.enterpriseId);
		// This request goes through HttpUtil.getAsyncInstance, where the other business classes
		// use getInstance.
		HttpUtil.getAsyncInstance(ctx).get("http://service.adplatform.example/Services/CustomerService/V2/GetScreenAdvertHomeV2", params, responseHandler);
	}
	
	/**
	 * The string is trimmed first, so null throws inside the try; any parse failure or missing
	 * Result returns the empty bean, never null.
	 */
	public static EnterpriseMainBean parseMain(String result){
		EnterpriseMainBean bean = new EnterpriseMainBean();
		try {
			Type type = new TypeToken<BaseRespondBean<EnterpriseMainBean>>() {
			}.getType();
			BaseRespondBean<EnterpriseMainBean> respondBean = new Gson()
					.fromJson(result.trim(), type);
			if (respondBean.Result != null) {
				bean = respondBean.Result;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bean;
	}

}
