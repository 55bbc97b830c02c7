/*
 * Handles direct-buy goods: parsing a single item from a reply's Result field, saving an item by
 * POST, and parsing a paged list. The save request goes through the shared HttpUtil and reports to
 * the caller's handler. Both parsers start from an empty object, so a failed parse returns that
 * object instead of throwing.
 */
package com.fendenix.advert.enterprise.business;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fendenix.advert.enterprise.bean.DirectGoodsBean;
import com.fendenix.bean.BaseRespondBean;
import com.fendenix.bean.PagesBean;
import com.fendenix.utils.http.HttpUtil;
import com.fendenix.utils.http.JsonHttpResponseHandler;
import com.fendenix.utils.http.RequestParams;

import java.lang.reflect.Type;

import org.json.JSONObject;

/**
 * 直购管理
 *
 */
public class DirectGoodsBusiness {

	public static DirectGoodsBean parseDirectGoods(JSONObject response){
		DirectGoodsBean directGoodsBean = new DirectGoodsBean();
		try {
			// A null response skips parsing. A null Result also keeps the empty DirectGoodsBean,
			// so callers always get an instance.
			if(response != null){
				Type type = new TypeToken<BaseRespondBean<DirectGoodsBean>>(){}.getType();
				BaseRespondBean<DirectGoodsBean> respond = new Gson().fromJson(response.toString(), type);
				if(respond != null && respond.Result != null){
					directGoodsBean = respond.Result;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return directGoodsBean;
	}

	/**
	 * 保存数据 增改
	 * @param ctx
	 * @param goodsBean
	 * @param responseHandler
     */
	public static void saveData(Context ctx,DirectGoodsBean goodsBean,JsonHttpResponseHandler responseHandler){
		RequestParams params = new RequestParams();
		// The whole bean is serialized by Gson and passed to RequestParams as one value, so every
		// bean field is sent, including the id the server uses for add or update.
		params.put(new Gson().toJson(goodsBean));
		HttpUtil.getInstance(ctx).post("http://service.example/Services/CustomerService/V2/SaveEnterpriseBuyProduct", params, responseHandler);
	}

	/**
	 * 直购 列表
	 * @param json
	 * @return
	 */
	public static PagesBean<DirectGoodsBean> parsePageDirect(String json){
		PagesBean<DirectGoodsBean> pages = new PagesBean<DirectGoodsBean>();
		try {
			Type type = new TypeToken<PagesBean<DirectGoodsBean>>() {}.getType();
			// If Gson throws, the assignment is skipped and the empty PagesBean is returned. A
			// successful parse replaces it with Gson's result.
			pages = new Gson().fromJson(json, type);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return pages;
	}
	
}
