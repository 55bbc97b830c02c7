/*
 * Builds requests for the checkstand advert endpoints and turns their JSON replies into beans.
 * Each request method fills RequestParams, usually adding the shared SystemBase.customerId. It
 * then hands them with a JsonHttpResponseHandler to the HttpUtil instance for the Context, and the
 * reply arrives in that handler. The parse methods accept such a reply string, read the payload
 * out of a Gson envelope and catch every exception themselves.
 */
package com.fendenix.advert.user.business;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fendenix.advert.enterprise.bean.DirectGoodsBean;
import com.fendenix.advert.enterprise.bean.PushAdBean;
import com.fendenix.advert.user.bean.MoneyPickBean;
import com.fendenix.bean.BaseRespondBean;
import com.fendenix.bean.BaseResponseFor2;
import com.fendenix.bean.PagesBean;
import com.fendenix.contract.SystemBase;
import com.fendenix.utils.http.HttpUtil;
import com.fendenix.utils.http.JsonHttpResponseHandler;
import com.fendenix.utils.http.RequestParams;

import java.util.ArrayList;

/**
 * @Description: 收银台广告操作
 */
public class CheckstandAdvertBusiness {
	/**
	 * @Description: 获取收银台广告基本信息
	 * @param adId 收银台广告Id
	 * @param handler
	 * void
	 */
    public static void getCheckstandAdvertDetailInfo(Context context,Integer adId,JsonHttpResponseHandler handler){
    	RequestParams params=new RequestParams();
    	// A null adId is still sent, as an empty string, so the adId key is present in the query
    	// either way.
    	if(adId!=null){
    		params.put("adId",adId.intValue());
    	}else{
    		params.put("adId","");
    	}
    	// The customer id is read from the shared static at call time, so the request carries
    	// whichever customer SystemBase holds at that moment.
    	params.put("customerId", SystemBase.customerId);
    	HttpUtil.getInstance(context).get("http://api.example/api/ad/v2.1/adinbox/details", params, handler);
    }
    
	/**
	 * @Description: 解析广告基本信息
	 * @param str
	 * @return
	 * PushAdBean
	 */
	public static PushAdBean parseToPushAdBean(String str) {
		PushAdBean bean;
		try {
			Gson gson = new Gson();
			BaseResponseFor2<PushAdBean> resultBean = gson.fromJson(str,
					new TypeToken<BaseResponseFor2<PushAdBean>>() {
					}.getType());
			// The advert sits in the Value field of the envelope. A null or empty str makes Gson
			// return null, so this line throws and the catch below supplies an empty bean instead.
			bean = resultBean.Value;
		} catch (Exception e) {
			e.printStackTrace();
			bean = new PushAdBean();
		}
		return bean;
	}
	
	/**
	 * @Description: 获取广告直销商品列表
	 * @param enterpriseId   企业Id
	 * @param handler
	 * void
	 */
	public static void getDirectProductList(Context context,int enterpriseId,JsonHttpResponseHandler handler){
		RequestParams params = new RequestParams();
		params.put("enterpriseId",enterpriseId);
		// Only the first page is requested, index 0 with at most 10 items; no argument selects a
		// later page.
		params.put("pageIndex", 0);
		params.put("pageSize", 10);
		HttpUtil.getInstance(context).get("http://api.example/Services/CustomerService/V2/GetEnterpriseBuyProducts", params,handler);
	}
	
	/**
	 * @Description: 解析广告直销商品
	 * @param str
	 * @return
	 * ArrayList<DirectGoodsBean>
	 */
	public static ArrayList<DirectGoodsBean> parseToDirectGoodsBeanList(String str){
		ArrayList<DirectGoodsBean> direcGoodsList;
		try {
			Gson gson = new Gson();
		    BaseRespondBean<PagesBean<DirectGoodsBean>> resultBean=gson.fromJson(str, new TypeToken<BaseRespondBean<PagesBean<DirectGoodsBean>>>(){}.getType());
		    // The list is two levels deep: Result holds the page and PagedList holds the items. A
		    // missing envelope or Result, or a list of another class, throws, and the catch
		    // returns null rather than an empty list.
		    direcGoodsList=(ArrayList<DirectGoodsBean>) resultBean.Result.PagedList;
		} catch (Exception e) {
			e.printStackTrace();
			direcGoodsList=null;
		}
		return direcGoodsList;
	}
	
	/**
	 * @Description: 收藏广告
	 * @param context
	 * @param adId
	 * @param handler
	 * void
	 */
	public static void addFavoriteAdvert(Context context,int adId,JsonHttpResponseHandler handler){
		// This call, removeFavorite and read below all POST the same two fields, adId and
		// customerId, and differ only in endpoint.
		RequestParams params = new RequestParams();
		params.put("adId", adId);
		params.put("customerId", SystemBase.customerId);
		HttpUtil.getInstance(context).post("http://api.example/api/ad/v2.1/adinbox/addFavorite", params,handler);
	}

	/**
	 * @Description: 取消收藏广告
	 * @param context
	 * @param adId
	 * @param handler
	 * void
	 */
	public static void cancelFavoriteAdvert(Context context, int adId,JsonHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("adId", adId);
		params.put("customerId", SystemBase.customerId);
		HttpUtil.getInstance(context).post("http://api.example/api/ad/v2.1/adinbox/removeFavorite", params,handler);
	}

	/**
	 * @Description: 阅读赚钱
	 * @param context
	 * @param adId
	 * @param handler
	 * void
	 */
	public static void addReadForMoney(Context context, int adId,JsonHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("adId", adId);
		params.put("customerId", SystemBase.customerId);
		HttpUtil.getInstance(context).post("http://api.example/api/ad/v2.1/adinbox/read", params,handler);
	}
	
	/**
	 * @Description: 解析挑红包广告
	 * @param str
	 * @return
	 * MoneyPickBean
	 */
	public static MoneyPickBean parseToMoneyPickBean(String str){
		MoneyPickBean bean;
		try {
			Gson gson=new Gson();
			BaseResponseFor2<MoneyPickBean> resultBean=gson.fromJson(str, new TypeToken<BaseResponseFor2<MoneyPickBean>>(){}.getType());
		    // Same envelope as parseToPushAdBean; on any parse failure the caller gets a new
		    // MoneyPickBean with default fields.
		    bean=resultBean.Value;
		} catch (Exception e) {
			e.printStackTrace();
			bean=new MoneyPickBean();
		}
		return bean;
	}
}
