/*
 * Posts order-creation requests to one of two endpoints, and parses a reply envelope into a
 * BeanOrder. UserVipActivity calls requestOrder, then passes the success JSON to parseOrder before
 * it opens payment.
 */
package com.fendenix.advert.watch.uservip;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mz.platform.base.BaseResponseBean;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.async.RequestManager;
import com.mz.platform.util.async.RequestParams;
import com.fendenix.advert.api.ApiUrls;
import com.fendenix.advert.payment.BeanOrder;

import org.json.JSONObject;

public class OrderApi {

	/**
	 * 生成订单
	 */
	public static String requestOrder(Context context, RequestParams params, ApiCallback<JSONObject> callback) {
		// The returned string is what UserVipActivity hands to showProgress along with the
		// request.
		return RequestManager.getInstance(context).postJson(ApiUrls.ORDER_URL, params, callback);
	}

	/**
	 * 生成订单（另一接口）
	 */
	public static String requestOrderVariant(Context context, RequestParams params, ApiCallback<JSONObject> callback) {
		// Same POST with the same params; only the target URL differs.
		return RequestManager.getInstance(context).postJson(ApiUrls.ORDER_VARIANT_URL, params, callback);
	}

	public static BeanOrder parseOrder(String json) {
		BaseResponseBean<BeanOrder> result = new BaseResponseBean<BeanOrder>();
		// On a parse exception the empty envelope built above is kept, and its Data is what gets
		// returned.
		try {
			result = new Gson().fromJson(json, new TypeToken<BaseResponseBean<BeanOrder>>() {
			}.getType());
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result.Data;
	}

}
