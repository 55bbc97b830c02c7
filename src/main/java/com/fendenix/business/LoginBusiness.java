/*
 * Sends login and logout requests and restores a saved login from preferences. login posts the
 * credentials together with the coordinates held in the shared SystemBase statics. parseUserInfo
 * reads the JSON string stored under "login" and unwraps its Result into a LoginBean. It then
 * copies that bean's customer, enterprise, business card, relation and grade values into
 * SystemBase. noticeServerLogout sends whatever SystemBase.customerId holds when it is called, so
 * the value it sends depends on what was last written there.
 */
package com.fendenix.business;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fendenix.bean.BaseRespondBean;
import com.fendenix.bean.LoginBean;
import com.fendenix.contract.SystemBase;
import com.fendenix.utils.DeviceInfoUtil;
import com.fendenix.utils.SharedPreferencesUtil;
import com.fendenix.utils.http.HttpUtil;
import com.fendenix.utils.http.JsonHttpResponseHandler;
import com.fendenix.utils.http.RequestParams;

import java.lang.reflect.Type;

public class LoginBusiness {

    /**
     * 功能:登录操作
     * 参数:context 上下文
     * CountryCode 国家编码
     * name 用户名
     * pwd 密码
     * responseHandler 回调函数
     */
    public static void login(Context context, String CountryCode,
                             String name, String pwd,
                             JsonHttpResponseHandler responseHandler) {

        RequestParams params = new RequestParams();
        params.put("UserName", name);
        params.put("Password", pwd);
        // Lat and Lng are not parameters; they are read from SystemBase, so whatever coordinates
        // were last stored there are sent.
        params.put("Lat", SystemBase.Latitude);
        params.put("Lng", SystemBase.Longitude);
        params.put("CountryCode", CountryCode);

        HttpUtil.getInstance(context).post("http://service.example/Services/CustomerService/v2/NewLogin", params, responseHandler);
    }

    /**
     * 功能:把保存的登录信息解析成LoginBean
     * 参数:ctx 上下文
     * 返回值:登录信息
     */
    public static LoginBean parseUserInfo(Context ctx) {

        SharedPreferencesUtil share = new SharedPreferencesUtil(ctx);
        // An empty default stands for "no saved login"; that path returns null rather than an
        // empty bean.
        String info = share.getString("login", "");

        LoginBean bean = new LoginBean();
        if (!TextUtils.isEmpty(info)) {
            try {
                // The anonymous TypeToken subclass keeps the generic argument at runtime, so Gson
                // builds a LoginBean inside Result instead of a map.
                Type type = new TypeToken<BaseRespondBean<LoginBean>>() {
                }.getType();
                BaseRespondBean<LoginBean> result = new Gson().fromJson(info, type);
                bean = result.Result;
            } catch (Exception e) {
                // If parsing throws, bean stays the fresh empty LoginBean created above, and the
                // SystemBase fields below are overwritten with its default values.
                e.printStackTrace();
            }

            // Only the first business card id is kept; an empty or missing list leaves
            // SystemBase.businessId unchanged.
            if (bean.BusinessCardIds != null &&
                    bean.BusinessCardIds.size() > 0) {
                SystemBase.businessId = bean.BusinessCardIds.get(0);
            }
            SystemBase.customerId = bean.CustomerId;
            SystemBase.enterpriseId = bean.EnterpriseId;
            SystemBase.relation = bean.Relation;
            SystemBase.grade = bean.Grade;
        } else {
            bean = null;
        }
        return bean;
    }

    /**
     * 功能:退出登录,并通知服务器
     * 参数:context 上下文
     * responseHandler 回调函数
     */
    public static void noticeServerLogout(Context context,
                                          JsonHttpResponseHandler responseHandler) {
        RequestParams params = new RequestParams();
        params.put("CustomerId", SystemBase.customerId);
        // The device identifier sent is whatever DeviceInfoUtil.getDeviceMacAddress returns for
        // this context.
        params.put("deviceUuid", DeviceInfoUtil.getDeviceMacAddress(context));
        HttpUtil.getInstance(context).post("http://service.example/api/ad/v2.1/logout", params, responseHandler);
    }
}
