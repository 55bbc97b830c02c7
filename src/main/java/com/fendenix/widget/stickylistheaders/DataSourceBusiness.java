/*
 * Fetches the region list over HTTP and turns the JSON reply into region beans. The GET passes no
 * parameters and leaves the reply to the caller's handler, which then gives that JSON text to
 * parseToBaiduRegionListBean.
 */
package com.fendenix.widget.stickylistheaders;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fendenix.bean.BaseRespondBean;
import com.fendenix.utils.http.HttpUtil;
import com.fendenix.utils.http.JsonHttpResponseHandler;

import java.util.ArrayList;

public class DataSourceBusiness {
	/**
	 * 获取百度地图 省份城市列表
	 *
	 * @param jsonHttpResponseHandler
	 */
	public static void getBaiduRegionCity(Context context,JsonHttpResponseHandler jsonHttpResponseHandler) {
		String url = "http://service.sample-host.example/Services/CustomerService/V2/GetBaiduRegionCity";
		HttpUtil.getInstance(context)
				.get(url, null, jsonHttpResponseHandler);
	}

    public static ArrayList<BaiduRegionBean> parseToBaiduRegionListBean(String json) {
        // The anonymous TypeToken subclass keeps the full generic type, so Gson builds a list of
        // BaiduRegionBean rather than plain maps; only the envelope's Result field is returned.
        BaseRespondBean<ArrayList<BaiduRegionBean>> resultBean = new Gson().fromJson(json,
                new TypeToken<BaseRespondBean<ArrayList<BaiduRegionBean>>>() {
                }.getType());
        return resultBean.Result;
    }

}
