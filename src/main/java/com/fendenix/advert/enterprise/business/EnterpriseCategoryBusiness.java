/*
 * Fetches merchant categories with an asynchronous GET to a URL the caller supplies, filtered by
 * parent name. It also exposes a message code for callers.
 */
package com.fendenix.advert.enterprise.business;

import android.content.Context;

import com.fendenix.utils.http.HttpUtil;
import com.fendenix.utils.http.JsonHttpResponseHandler;
import com.fendenix.utils.http.RequestParams;

public class EnterpriseCategoryBusiness {

	/**
	 * Message code that callers can use to signal that the category details were parsed.
	 */
	public static final int PARSE_ENTERPRISE_CATEGORY_SUCCESS = 241;//解析商家类别详情
	/**
	 * 获取商家类别
	 * @param mContext
	 * @param url
	 * @param parentName
	 * @param responseHandler
	 */
	public static void getEnterpriseCategory(Context mContext,String url,String parentName,JsonHttpResponseHandler responseHandler){
		RequestParams params = new RequestParams();
		params.put("parentName", parentName);
		// The URL comes from the caller, so the same method serves any category endpoint that
		// accepts parentName.
		HttpUtil.getInstance(mContext).get(url, params, responseHandler);
	
	}

}
