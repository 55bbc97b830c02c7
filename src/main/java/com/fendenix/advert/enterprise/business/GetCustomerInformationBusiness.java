/*
 * Sends requests for the current customer's points and loads a remote avatar into an ImageView
 * with the bitmap utility.
 */
package com.fendenix.advert.enterprise.business;

import android.content.Context;
import android.widget.ImageView;

import com.fendenix.contract.SystemBase;
import com.fendenix.utils.bitmap.BitmapUtil;
import com.fendenix.utils.http.HttpUtil;
import com.fendenix.utils.http.JsonHttpResponseHandler;
import com.fendenix.utils.http.RequestParams;

/**
 * 获取用户信息与相关数据之类
 */
public class GetCustomerInformationBusiness
{
    
    /**
     * 获取用户积分
     */
    public static void getCustomerIntegral(Context context, JsonHttpResponseHandler responseHandler)
    {
        RequestParams params = new RequestParams();
        // The customer is always the global SystemBase.customerId, so no ID parameter is taken.
        params.put("customerId", SystemBase.customerId);
        
        HttpUtil.getInstance(context).get("http://service.vendor.example/Services/CustomerService/V2/GetCustomerIntegral",
                params,
                responseHandler);
        
    }
    
    /**
     * 获取用户头像
     */
    public static void getCustomerPhoto(Context context, String url, ImageView imageView)
    {
        // Two downloads of the same URL target the same ImageView at 60 by 60. One uses the
        // default BitmapUtil instance and the other the instance bound to IMAGE_CACHE_PATH.
        BitmapUtil.getInstance().download(url, imageView, 60, 60);
    	BitmapUtil.getInstance(SystemBase.IMAGE_CACHE_PATH).download(url, imageView, 60, 60);
    }
    
}
