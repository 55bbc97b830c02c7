/*
 * Fetches the users related to the current customer's gifts and turns the reply into a list.
 * getHistory sends SystemBase.customerId, and parseReponse reads the reply as a BaseResponseFor2
 * and takes its Value.
 */
package com.fendenix.advert.user.business;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fendenix.advert.user.bean.UserInfoBean;
import com.fendenix.bean.BaseResponseFor2;
import com.fendenix.contract.SystemBase;
import com.fendenix.utils.http.HttpUtil;
import com.fendenix.utils.http.JsonHttpResponseHandler;
import com.fendenix.utils.http.RequestParams;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class UserInfoBusiness
{

    /**
     * 获取赠送相关用户
     * @param ctx
     * @param responseHandler
     */
    public static void getHistory(Context ctx,JsonHttpResponseHandler responseHandler)
    {
        RequestParams params=new RequestParams();
        // The customer id is read from static state when the call is made.
        params.put("customerId", SystemBase.customerId);
        HttpUtil.getInstance(ctx).get("http://service.example/api/adv22customer-getGiftRelatedUsers",params, responseHandler);
    }

    /**
     * 解析相应的result
     * @param response
     * @return
     */
    public static List<UserInfoBean> parseReponse(String response)
    {
        // The method never returns null. This empty list is kept when Value is null, when the text
        // is empty (base is then null and the dereference throws), or when Gson fails.
        List<UserInfoBean> beanList=new ArrayList<UserInfoBean>();
        try {

            Type type = new TypeToken<BaseResponseFor2<List<UserInfoBean>>>() {
            }.getType();

            Gson gson=new Gson();
            BaseResponseFor2<List<UserInfoBean>> base=gson.fromJson(response, type);
            if(base.Value!=null)
                beanList=base.Value;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return beanList;
    }



}
