/*
 * Requests a customer's silver-coin information from a caller-given URL and parses the reply from
 * the Result field of a BaseRespondBean envelope. It also posts orders for diamonds and for
 * thankful fruit. The information request takes the customer id as an argument, while the two
 * order requests read the static SystemBase.customerId. All replies go asynchronously to the
 * caller's handler.
 */
package com.fendenix.advert.user.business;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fendenix.advert.user.bean.CustomerInformationBean;
import com.fendenix.bean.BaseRespondBean;
import com.fendenix.contract.SystemBase;
import com.fendenix.utils.http.HttpUtil;
import com.fendenix.utils.http.JsonHttpResponseHandler;
import com.fendenix.utils.http.RequestParams;

import java.lang.reflect.Type;

/***
 * 个人银币基本信息
 */
public class AdvertUserSliverBusiness {

	public static void getAdvertUserSliver(Context mContext, String url, int CustomerId,
			JsonHttpResponseHandler responseHandler) {
		RequestParams params = new RequestParams();
		params.put("customerId", CustomerId);
		HttpUtil.getInstance(mContext).get(url, params, responseHandler);
	}

	/**
	 * Never returns null. The result is an empty bean when the response is null, cannot be parsed,
	 * or has no Result.
	 */
	public static CustomerInformationBean parseAdvertUserSliverGson(String response) {
		CustomerInformationBean bean = new CustomerInformationBean();
		try {
			Type type = new TypeToken<BaseRespondBean<CustomerInformationBean>>() {
			}.getType();
			BaseRespondBean<CustomerInformationBean> resultBean = new Gson()
					.fromJson(response, type);
			if (resultBean.Result != null)
				bean = resultBean.Result;

		} catch (Exception e) {
			e.printStackTrace();
		}
		return bean;

	}
	/**
	 * 创建VIPs鑽石訂單
	 * @param leavel
	 * @param responseHandler
	 */
	public static void getVipOrder(Context ctx,int leavel, JsonHttpResponseHandler responseHandler){
		RequestParams params = new RequestParams();
		params.put("CustomerId", SystemBase.customerId);
		// leavel is sent as the number of diamonds to order; for example, 3 posts DiamondCount=3.
		// The order requests use the key "CustomerId", while the information request uses
		// "customerId".
		params.put("DiamondCount", leavel);
		HttpUtil.getInstance(ctx).post("http://service.example/Services/CustomerService/V2/CreateDiamondOrder", params, responseHandler);
	}
	/**
	 * 创建谢果订单
	 * @param leavel
	 * @param responseHandler
	 */
	public static void getThankFruitOrder(Context ctx,int leavel, JsonHttpResponseHandler responseHandler){
		RequestParams params = new RequestParams();
		params.put("CustomerId", SystemBase.customerId);
		// leavel is sent unchanged as the thankful-fruit count, the same way DiamondCount is sent
		// for diamonds.
		params.put("ThankfulFruitCount", leavel);
		HttpUtil.getInstance(ctx).post("http://service.example/Services/CustomerService/V2/CreateThankfulFruitOrder", params, responseHandler);
	}
}
