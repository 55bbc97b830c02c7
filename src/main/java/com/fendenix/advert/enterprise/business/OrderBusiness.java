/*
 * Fetches and parses order data and posts shipping details. The String overload of parseOrder
 * reads a paged list directly as a PagesBean. The JSONObject overload unwraps a single OrderBean
 * from a BaseRespondBean's Result. getOrderInfoById looks an order up by its serial number, and
 * sendOrder posts the logistics name and number for a serial.
 */
package com.fendenix.advert.enterprise.business;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fendenix.advert.enterprise.bean.OrderBean;
import com.fendenix.bean.BaseRespondBean;
import com.fendenix.bean.PagesBean;
import com.fendenix.utils.http.HttpUtil;
import com.fendenix.utils.http.JsonHttpResponseHandler;
import com.fendenix.utils.http.RequestParams;

import java.lang.reflect.Type;

import org.json.JSONObject;

public class OrderBusiness {
    public static final int STATUS_ORDER_ = 0;

    /**
     * Returns an empty PagesBean, not null, when the text is empty, unparseable or parses to null.
     */
    public static PagesBean<OrderBean> parseOrder(String jsonString) {
        PagesBean<OrderBean> beans = new PagesBean<OrderBean> ();
        try {
            Type type = new TypeToken<PagesBean<OrderBean>>(){}.getType();
            PagesBean<OrderBean> base = new Gson().fromJson(jsonString, type);
            if (base != null) {
                beans = base;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return beans;
    }

    public static void getOrderInfoById(Context mContext,String orderId,JsonHttpResponseHandler responseHandler){
        RequestParams params = new RequestParams();
        params.put("orderSerialNo", orderId);
        HttpUtil.getInstance(mContext).get("http://service.advert.example/Services/CustomerService/V2/GetDirectBuyOrder", params, responseHandler);
    }
    /**
     * Returns a new OrderBean when parsing fails or Result is null, so callers always get an
     * object whose fields they can read.
     */
    public static OrderBean parseOrder(JSONObject JsonObject)
    {

        OrderBean bean = new OrderBean();
        try{
            Type listtype = new TypeToken<BaseRespondBean<OrderBean>>(){}.getType();
            BaseRespondBean<OrderBean> basebean = new Gson().fromJson(JsonObject.toString(),listtype);
            if(basebean.Result!=null){
                bean = basebean.Result;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return bean;
    }
    /**
     * Both logistics values are passed through exactly as given, tied to the order by its serial
     * number.
     */
    public static void sendOrder(Context mContext,String orderSerialNo,String logisticsName
            ,String logisticsNo,JsonHttpResponseHandler responseHandler)
    {
        RequestParams params = new RequestParams();
        params.put("orderSerialNo",orderSerialNo);
        params.put("logisticsName",logisticsName);
        params.put("logisticsNo",logisticsNo);
        HttpUtil.getInstance(mContext).post("http://service.advert.example/Services/CustomerService/V2/SaveLogistics", params, responseHandler);

    }

}
