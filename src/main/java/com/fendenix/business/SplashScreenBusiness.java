/*
 * Requests a splash-screen ad sized w by h for the current customer and location, and parses the
 * reply. The reply uses a BaseResponseFor2 envelope whose payload sits in Value rather than
 * Result.
 */
package com.fendenix.business;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fendenix.bean.BaseResponseFor2;
import com.fendenix.bean.SplashScreenBean;
import com.fendenix.contract.SystemBase;
import com.fendenix.utils.http.HttpUtil;
import com.fendenix.utils.http.JsonHttpResponseHandler;
import com.fendenix.utils.http.RequestParams;

public class SplashScreenBusiness {

    /**
     * 功能:获得开屏广告图
     * 参数:context 上下文
     * w 广告图的宽
     * h 广告图的高
     * responseHandler 回调函数
     */
    public static void getSplashScreenInfo(Context context, int w, int h,
                                           JsonHttpResponseHandler responseHandler) {
        RequestParams params = new RequestParams();
        // The customer id and coordinates are read from SystemBase when the request is built, not
        // passed in.
        params.put("customerId", SystemBase.customerId);
        params.put("lat", SystemBase.Latitude);
        params.put("lng", SystemBase.Longitude);
        params.put("locationType", 2);
        params.put("width", w);
        params.put("height", h);
        HttpUtil.getInstance(context).get("http://service.example/api/adv24-app-splashscreen", params, responseHandler);
    }

    /**
     * 功能:解析返回的数据
     * 参数:result 请求后的响应数据
     * 返回值:解析结果
     */
    public static SplashScreenBean parseSplashScreen(String result) {
        // Starting from null means any failure returns null. Gson returns null for null input, so
        // the Value access then throws, and that exception is caught by the same handler.
        SplashScreenBean bean = null;
        try {
            BaseResponseFor2<SplashScreenBean> base = new Gson().fromJson(result,
                    new TypeToken<BaseResponseFor2<SplashScreenBean>>() {
                    }.getType());
            bean = base.Value;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bean;
    }
}
