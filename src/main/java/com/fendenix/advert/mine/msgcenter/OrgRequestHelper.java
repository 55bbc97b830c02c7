/*
 * Posts an org-detail request with the org code as OrgCode and returns the key from
 * RequestManager.postJson; callers pass that key to showProgressDialog, and the callback receives
 * the JSON reply.
 */
package com.fendenix.advert.mine.msgcenter;

import android.content.Context;

import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.async.RequestManager;
import com.fendenix.advert.api.ApiUrls;

import org.json.JSONObject;

public class OrgRequestHelper {
	public static String requestOrgDetail(Context context, long orgCode,
			ApiCallback<JSONObject> callback) {
		RequestParams request = new RequestParams();
		request.put("OrgCode", orgCode);
		return RequestManager.getInstance(context).postJson(ApiUrls.ORG_DETAIL_URL, request, callback);
	}
}
