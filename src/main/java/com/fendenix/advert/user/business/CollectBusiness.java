/*
 * Deletes a saved advert for the current customer and parses a page of saved adverts from JSON.
 * parsePages reads the reply as a bare PagesBean, with no response envelope around it. A null or
 * empty reply, or a parse error, returns an empty PagesBean.
 */
package com.fendenix.advert.user.business;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fendenix.advert.user.bean.CollectBean;
import com.fendenix.bean.PagesBean;
import com.fendenix.contract.SystemBase;
import com.fendenix.utils.http.HttpUtil;
import com.fendenix.utils.http.JsonHttpResponseHandler;
import com.fendenix.utils.http.RequestParams;

import java.lang.reflect.Type;

public class CollectBusiness {
	/**
	 * @Description: 删除收藏的广告信息
	 * @param context
	 * @param advertId
	 * @param responseHandler
	 * @return void
	 */
	public static void deleteCollect(Context context, int advertId, JsonHttpResponseHandler responseHandler) {
		RequestParams params = new RequestParams();
		params.put("customerId", SystemBase.customerId);
		// The advert id goes out under the key screenAdvertId, and the deletion is sent as a GET,
		// not a POST.
		params.put("screenAdvertId", advertId);
		HttpUtil.getInstance(context).get("http://api.example/Services/CustomerService/V2/DeleteCustomerCollect", params, responseHandler);
	}

	public static PagesBean<CollectBean> parsePages(String result) {
		PagesBean<CollectBean> bean = new PagesBean<CollectBean>();
		try {
			// A null or zero-length result skips Gson and returns the empty PagesBean made above;
			// any parse exception also leaves that bean in place.
			if (result != null) {
				if (result.length()!=0) {
					Gson gson = new Gson();
					Type objectType = new TypeToken<PagesBean<CollectBean>>() {
					}.getType();
					// The text is trimmed first, so a result of only whitespace trims to empty;
					// Gson returns null for that, and null is returned.
					bean = gson.fromJson(result.trim(), objectType);
				} 
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bean;
	}

}
