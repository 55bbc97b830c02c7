/*
 * Wraps the order-submission and shipping-address calls for the customer held in
 * SystemBase.customerId, and adds parsers that unwrap their replies. The request methods fill
 * RequestParams and pass them to HttpUtil together with the caller's handler. The caller then
 * gives the reply text to the matching parse method, which reads it as a BaseRespondBean and
 * returns its Result.
 */
package com.fendenix.advert.user.business;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fendenix.bean.BaseRespondBean;
import com.fendenix.bean.ConsigneeInfoBean;
import com.fendenix.bean.OrderUnifyBean;
import com.fendenix.contract.SystemBase;
import com.fendenix.utils.http.HttpUtil;
import com.fendenix.utils.http.JsonHttpResponseHandler;
import com.fendenix.utils.http.RequestParams;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class ShoppingProductBusiness
{

	/**
	 * 提交订单
	 * 
	 * @param context
	 * @param ShippingAddressId
	 * @param PostageType
	 * @param ProductModels
	 *            JSON数组字符串
	 * @param hanlder
	 */
	public static void submitOrder(Context context,
			int ShippingAddressId, int PostageType, String ProductModels, JsonHttpResponseHandler hanlder)
	{
		JSONArray productModels = null;
		try
		{
			// ProductModels must be a JSON array string. If it fails to parse, the JSONException
			// is only logged, no request is sent and the handler is never called.
			productModels = new JSONArray(ProductModels);
			RequestParams params = new RequestParams();
			params.put("ShippingAddressId", ShippingAddressId);
			params.put("PostageType", PostageType);
			// The customer id is read from static state when the call is made, not passed in by
			// the caller.
			params.put("CustomerId", SystemBase.customerId);
			params.put("ProductModels", productModels);
			HttpUtil.getInstance(context).post("http://service.example/Services/CustomerService/V2/SubmitOrder", params,
					hanlder);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * 获取收货地址
	 * 
	 * @param context
	 * @param hanlder
	 */
	public static void getShippingAddresses(Context context, JsonHttpResponseHandler hanlder)
	{
		RequestParams params = new RequestParams();
		params.put("CustomerId", SystemBase.customerId);
		HttpUtil.getInstance(context).get("http://service.example/Services/CustomerService/V2/GetShippingAddresses",
				params, hanlder);
	}

	public static ArrayList<ConsigneeInfoBean> parseToConsigneeInfoListBean(String strJson)
	{
		BaseRespondBean<ArrayList<ConsigneeInfoBean>> resultBean = new BaseRespondBean<ArrayList<ConsigneeInfoBean>>();
		try
		{
			Gson gson = new Gson();
			Type list_Type = new TypeToken<BaseRespondBean<ArrayList<ConsigneeInfoBean>>>()
			{
			}.getType();
			// Gson needs the anonymous TypeToken subclass to keep the generic list type at
			// runtime. A null or empty string makes fromJson return null, and the return statement
			// then yields null.
			resultBean = (BaseRespondBean<ArrayList<ConsigneeInfoBean>>) gson.fromJson(strJson, list_Type);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return resultBean == null ? null : resultBean.Result;
	}
	
	public static OrderUnifyBean parseToOrderUnifyBean(String strJson){
		// The wrapper starts as an empty bean, so if parsing throws, the method returns that
		// bean's default Result rather than failing.
		BaseRespondBean<OrderUnifyBean> resultBean = new BaseRespondBean<OrderUnifyBean>();
		try
		{
			Gson gson = new Gson();
			Type list_Type = new TypeToken<BaseRespondBean<OrderUnifyBean>>()
			{
			}.getType();
			resultBean = (BaseRespondBean<OrderUnifyBean>) gson.fromJson(strJson, list_Type);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return resultBean == null ? null : resultBean.Result;
	}

}
