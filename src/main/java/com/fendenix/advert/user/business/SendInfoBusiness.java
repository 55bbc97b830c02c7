/*
 * Sends gift-related requests for the current user. sendSilver and requestSilver serialize a
 * SendInfoBean to JSON with Gson and post it, and differ only in the endpoint they post to.
 * getName looks up a user name from a phone number. Every reply goes to the caller's
 * JsonHttpResponseHandler.
 */
package com.fendenix.advert.user.business;

import android.content.Context;
import android.net.Uri;

import com.google.gson.Gson;
import com.fendenix.advert.user.bean.SendInfoBean;
import com.fendenix.utils.http.HttpUtil;
import com.fendenix.utils.http.JsonHttpResponseHandler;
import com.fendenix.utils.http.RequestParams;

public class SendInfoBusiness
{

    /**
     * 发送赠送用户信息
     * @param ctx
     * @param sendInfo
     * @param responseHandler
     */
    public static void sendSilver(Context ctx,SendInfoBean sendInfo,JsonHttpResponseHandler responseHandler)
    {
        RequestParams params = new RequestParams();

        Gson gson=new Gson();

        // The whole bean goes in as one JSON string rather than as named fields, so the server
        // receives whatever fields Gson serializes from SendInfoBean.
        params.put(gson.toJson(sendInfo));
        HttpUtil.getInstance(ctx).post("http://service.example/api/adv22customer-sendGift", params, responseHandler);
    }

    /**
     * 索要白银信息
     * @param ctx
     * @param sendInfo
     * @param responseHandler
     */
    public static void requestSilver(Context ctx,SendInfoBean sendInfo,JsonHttpResponseHandler responseHandler)
    {
        RequestParams params = new RequestParams();
        Gson gson=new Gson();
        params.put(gson.toJson(sendInfo));
        HttpUtil.getInstance(ctx).post("http://service.example/api/adv22customer-askGift",params, responseHandler);
    }

    /**
     * 根据手机号码获取相应用户名
     * @param ctx
     * @param phone
     * @param responseHandler
     */
    public static void getName(Context ctx,String phone,JsonHttpResponseHandler responseHandler)
    {

        // Uri.encode percent-encodes the phone so that characters such as '+' or spaces survive in
        // the query string; for example, '+1 2' becomes %2B1%202.
        HttpUtil.getInstance(ctx).get("http://service.example/api/adv22customer-getNameByPhone?phone="+Uri.encode(phone), responseHandler);
    }

}
