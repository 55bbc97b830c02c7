/*
 * Fetches one direct-buy product by id and parses it from the Value field of a BaseResponseFor2
 * reply.
 */
package com.fendenix.advert.user.business;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fendenix.advert.enterprise.bean.DirectGoodsBean;
import com.fendenix.bean.BaseResponseFor2;
import com.fendenix.utils.http.HttpUtil;
import com.fendenix.utils.http.JsonHttpResponseHandler;
import com.fendenix.utils.http.RequestParams;

import java.lang.reflect.Type;

/**
 * 直接购买商品
 * 
 */
public class DirectBuyDetailBusiness {

	/**
	 * @Description: 获取商品
	 * @param context
	 * @param goodId
	 * @param responseHandler
	 * @return void
	 */
	public static void getDirectGoodsBean(Context context, int goodId,
			JsonHttpResponseHandler responseHandler) {
		RequestParams params = new RequestParams();
		// The caller's goodId is sent under the key buyProductId; no customerId is added to this
		// request.
		params.put("buyProductId", goodId);
		HttpUtil.getInstance(context).get(
				"http://api.example/api/adv23-enterprise-directbuyProductDetail", params,
				responseHandler);
	}

	public static DirectGoodsBean parseDirectGood(String result) {
		// Starting from an empty bean means a null reply, a missing Value or a parse exception all
		// return this empty DirectGoodsBean instead of null.
		DirectGoodsBean bean = new DirectGoodsBean();
		try {
			Gson gson = new Gson();
			Type objectType = new TypeToken<BaseResponseFor2<DirectGoodsBean>>() {
			}.getType();
			BaseResponseFor2<DirectGoodsBean> direBean = gson.fromJson(result,
					objectType);
			if (direBean != null && direBean.Value != null) {
				bean = direBean.Value;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bean;
	}
}
