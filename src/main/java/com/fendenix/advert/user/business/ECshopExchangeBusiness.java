/*
 * Drives the points-mall exchange for an advert's product: fetching product detail, requesting a
 * verification code, submitting the exchange, and parsing product replies. Each request sends
 * SystemBase.customerId with the product and advert ids. submitExchange takes its fields from a
 * SubmitExchangeParamBean. The two parsers unwrap the Result field of a BaseRespondBean envelope.
 */
package com.fendenix.advert.user.business;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fendenix.advert.enterprise.bean.GoodsBean;
import com.fendenix.base.BaseBean;
import com.fendenix.bean.BaseRespondBean;
import com.fendenix.bean.PictureBean;
import com.fendenix.contract.SystemBase;
import com.fendenix.utils.http.HttpUtil;
import com.fendenix.utils.http.JsonHttpResponseHandler;
import com.fendenix.utils.http.RequestParams;

import java.util.ArrayList;

/*
 * 广告我要兑换的提交
 */
public class ECshopExchangeBusiness {
	/**
	 * productId and advertId go out as lower-case query keys; submitExchange sends the same values
	 * under capitalised keys.
	 */
	public static void getExchangeProductDetailInfo(Context context,int productId,int advertId,JsonHttpResponseHandler handler){
		RequestParams param=new RequestParams();
		param.put("customerId", SystemBase.customerId);
		param.put("productId", productId);
		param.put("advertId", advertId);
		HttpUtil.getInstance(context).get("http://api.example/Services/CustomerService/V2/GetPointsMallProductInfo", param, handler);
	}
	
	public static void submitExchange(Context context,SubmitExchangeParamBean paramBean,JsonHttpResponseHandler handler){
		RequestParams param=new RequestParams();
		param.put("customerId", SystemBase.customerId);
		// productId is a String in the bean, while the other methods here take it as an int.
		param.put("ProductId", paramBean.productId);
		param.put("AdvertId", paramBean.advertId);
		param.put("ExchangeTotal", paramBean.exchangeTotal);
		param.put("ExchangeType", paramBean.exchangeType);
		param.put("Linkman", paramBean.linkman);
		param.put("ContactNumber", paramBean.contactNumber);
		param.put("DeliveryAddress", paramBean.deliveryAddress);
		param.put("VerificationCode", paramBean.verificationCode);
		HttpUtil.getInstance(context).post("http://api.example/Services/CustomerService/V2/ExchangeProduct", param, handler);
	}
	
	public static void getAuthenNum(Context context,int productId,int advertId,JsonHttpResponseHandler handler){
		RequestParams param=new RequestParams();
		param.put("customerId", SystemBase.customerId);
		param.put("productId", productId);
		param.put("advertId", advertId);
		// The device position is read from SystemBase.Longitude and Latitude at call time and sent
		// with the code request.
		param.put("Lng",SystemBase.Longitude);
		param.put("Lat",SystemBase.Latitude);
		param.put("LocationType",2);
		HttpUtil.getInstance(context).get("http://api.example/Services/CustomerService/V2/GetExchangeProductCode", param, handler);
	}
	
	public static GoodsBean<PictureBean> parseToExchangeProductBean(String str){
		BaseRespondBean<GoodsBean<PictureBean>> resultBean=new BaseRespondBean<GoodsBean<PictureBean>>();
		try {
			Gson gson=new Gson();
			resultBean=gson.fromJson(str,new TypeToken<BaseRespondBean<GoodsBean<PictureBean>>>(){}.getType());
		} catch (Exception e) {
			e.printStackTrace();
		}
		// If parsing throws, the empty envelope made above is kept, so Result is read from that
		// fresh envelope rather than from the reply.
		return resultBean.Result;
	}
	
	public static ArrayList<GoodsBean<PictureBean>> parseToExchangeProductListBean(String str){
		BaseRespondBean<ArrayList<GoodsBean<PictureBean>>> resultBean=new BaseRespondBean<ArrayList<GoodsBean<PictureBean>>>();
		try {
			Gson gson=new Gson();
			resultBean=gson.fromJson(str, new TypeToken<BaseRespondBean<ArrayList<GoodsBean<PictureBean>>>>(){}.getType());
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Works like parseToExchangeProductBean, except that Result holds a list of products.
		return resultBean.Result;
	}
	
	/**
	 * Carries the user's exchange form into submitExchange, which copies each of its eight fields
	 * into the POST under a capitalised key, such as exchangeTotal into ExchangeTotal.
	 */
	public static class SubmitExchangeParamBean extends BaseBean{
		private static final long serialVersionUID = 1L;
		public String productId;
		public int advertId;
		public int exchangeTotal;
		public int exchangeType;
		public String linkman;
		public String contactNumber;
		public String deliveryAddress;
		public String verificationCode;
	}
}
