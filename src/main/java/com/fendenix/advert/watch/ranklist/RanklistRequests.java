/*
 * Helpers for the ranking API. requestRanklist passes params and a callback to the shared
 * RequestManager for the ranking URL and returns its string result. parseUserBean pulls the Data
 * field of a response into a RanklistUserBean.
 */
package com.fendenix.advert.watch.ranklist;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mz.platform.base.BaseResponseBean;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.async.RequestManager;
import com.mz.platform.util.async.RequestParams;
import com.fendenix.advert.api.ApiUrls;

import org.json.JSONObject;

public class RanklistRequests {
	/**
	 * Returns null when Data is null or parsing fails for any reason, so callers must check the
	 * result for null.
	 */
	public static RanklistUserBean parseUserBean(JSONObject jsonObject)
	{
		BaseResponseBean<RanklistUserBean> result = new BaseResponseBean<RanklistUserBean>();
		RanklistUserBean userBean = null;
		try {
			result = new Gson().fromJson(jsonObject.toString(), new TypeToken<BaseResponseBean<RanklistUserBean>>() {
    }.getType());
			if(result.Data!=null)
				userBean = result.Data;
			else
				userBean = null;
		} catch (Exception e) {
			e.printStackTrace();
			userBean = null;
		}
		return userBean;
	}
	
	public static String requestRanklist(Context context,ApiCallback<JSONObject> callback,RequestParams params)
	{
		return RequestManager.getInstance(context).getJson(ApiUrls.RANKLIST_URL, params, callback);
	}
}
