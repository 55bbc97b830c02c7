/*
 * Sends order actions for the current customer and parses the detail reply. The actions are
 * finish, cancel, delete, refresh and detail lookup. Each request identifies the customer through
 * SystemBase.customerId and the order through its serial number. Deletion takes several serial
 * numbers in one call.
 */
package com.fendenix.advert.user.business;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fendenix.advert.user.bean.OrderDetailBean;
import com.fendenix.bean.BaseRespondBean;
import com.fendenix.contract.SystemBase;
import com.fendenix.utils.http.HttpUtil;
import com.fendenix.utils.http.JsonHttpResponseHandler;
import com.fendenix.utils.http.RequestParams;

import org.json.JSONArray;

/*
 * 处理我的订单业务逻辑层
 */
public class MyOrderBusiness {
	/**
	 * @Description: 完成订单
	 * @param context
	 * @param orderSerialNo 订单编号
	 * @param hanlder
	 * void
	 */
	public static void finishOrder(Context context, String orderSerialNo,JsonHttpResponseHandler hanlder){
		// The V2 service calls, finish, cancel and detail, send the lower-case keys customerId and
		// orderSerialNo, while the adv24 calls use capitalised names.
		RequestParams params = new RequestParams();
		params.put("customerId", SystemBase.customerId);
		params.put("orderSerialNo", orderSerialNo);
		HttpUtil.getInstance(context).post("http://api.example/Services/CustomerService/V2/FinishOrder", params,hanlder);
	}
	
	/**
	 * @Description: 取消订单
	 * @param context
	 * @param orderSerialNo 订单编号
	 * @param hanlder
	 * void
	 */
	public static void cancelOrder(Context context,String orderSerialNo,JsonHttpResponseHandler hanlder){
		RequestParams params = new RequestParams();
		params.put("customerId", SystemBase.customerId);
		params.put("orderSerialNo", orderSerialNo);
		HttpUtil.getInstance(context).post("http://api.example/Services/CustomerService/V2/CancelOrder", params,hanlder);
	}
	
	/**
	 * @Description: 删除订单
	 * @param context
	 * @param orderSerialNumbers 需要删除的订单编号
	 * @param hanlder
	 * void
	 */
	public static void delOrder(Context context, JSONArray orderSerialNumbers,JsonHttpResponseHandler hanlder) {
		RequestParams params = new RequestParams();
		params.put("CustomerId", SystemBase.customerId);
		// Several orders are removed in one request by passing the whole JSONArray as a single
		// value, for example two serial numbers in one call.
		params.put("OrderSerialNumbers", orderSerialNumbers);
		HttpUtil.getInstance(context).post("http://api.example/api/adv24-order-delete", params,hanlder);
	}
	
	/**
	 * @Description: 刷新订单
	 * @param context
	 * @param OrderSerialNumber 订单编号
	 * @param hanlder
	 * void
	 */
	public static void refreshOrder(Context context,String OrderSerialNumber,JsonHttpResponseHandler hanlder){
		RequestParams params = new RequestParams();
		params.put("CustomerId", SystemBase.customerId);
		// Refresh takes one serial number under OrderSerialNumber, singular, unlike the plural key
		// used for deletion.
		params.put("OrderSerialNumber", OrderSerialNumber);
		HttpUtil.getInstance(context).post("http://api.example/api/adv24-order-refresh", params,hanlder);
	}
	
	/**
	 * @Description: 查询订单详细信息
	 * @param context
	 * @param orderSerialNo 订单编号
	 * @param hanlder
	 * void
	 */
	public static void queryDetailOrder(Context context,String orderSerialNo,JsonHttpResponseHandler hanlder){
		RequestParams params = new RequestParams();
		params.put("customerId", SystemBase.customerId);
		params.put("orderSerialNo", orderSerialNo);
		// Unlike the other order actions, the detail lookup is a GET; its reply is the kind of
		// string parseToOrderDetailBean reads.
		HttpUtil.getInstance(context).get("http://api.example/Services/CustomerService/V2/MyOrder", params,hanlder);
	}
	
	/*--------------------------------格式化数据--------------------------------*/
	/**
	 * @Description: 格式化订单详细信息数据
	 * @param str
	 * @return
	 * OrderDetailBean
	 */
	public static OrderDetailBean parseToOrderDetailBean(String str){
		BaseRespondBean<OrderDetailBean> resultBean=new BaseRespondBean<OrderDetailBean>();
		try {
			Gson gson=new Gson();
			resultBean=gson.fromJson(str, new TypeToken<BaseRespondBean<OrderDetailBean>>(){}.getType());
		} catch (Exception e) {
			e.printStackTrace();
		}
		// On success Result holds the OrderDetailBean. When parsing throws, the empty envelope
		// made above is kept and Result is read from it instead.
		return resultBean.Result;
	}
}
