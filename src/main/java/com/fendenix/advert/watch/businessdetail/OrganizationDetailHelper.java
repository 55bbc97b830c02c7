/*
 * Requests a public service organization's detail and parses the response. The request sends
 * PublicServiceOrgId and Comefrom through RequestManager.getJson with the callback. Parsing
 * unwraps Data from a BaseResponseBean with Gson.
 */
package com.fendenix.advert.watch.businessdetail;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mz.platform.base.BaseResponseBean;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.async.RequestManager;
import com.mz.platform.util.async.RequestParams;
import com.fendenix.advert.api.ApiUrls;

import org.json.JSONObject;

import java.lang.reflect.Type;

/**
 * 公共服务站详情Api接口
 * 
 * */
public class OrganizationDetailHelper {

	/** 获取公共服务站信息详情 */
	public static String requestOrganizationDetail(Context context, long publicServiceOrginfoId, int comefrom, ApiCallback<JSONObject> listener) {
		RequestParams params = new RequestParams();
		params.put("PublicServiceOrgId", publicServiceOrginfoId);
		params.put("Comefrom", comefrom);
		return RequestManager.getInstance(context).getJson(ApiUrls.ORGANIZATION_DETAIL, params, listener);
	}

	/** 解析公共服务站信息详情 */
	public static OrganizationDetailBean parseOrganizationDetail(String content) {
		// Null content or any exception while parsing or unwrapping yields null, with the stack
		// trace printed, so callers must check for null.
		OrganizationDetailBean organizationDetailBean = null;
		try {
			if (content != null) {
				Gson gson = new Gson();
				// The TypeToken keeps the generic type past erasure, so Data is read as an
				// OrganizationDetailBean.
				Type listType = new TypeToken<BaseResponseBean<OrganizationDetailBean>>() {
				}.getType();
				BaseResponseBean<OrganizationDetailBean> jb = gson.fromJson(content, listType);
				organizationDetailBean = jb.Data;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return organizationDetailBean;
	}

}
