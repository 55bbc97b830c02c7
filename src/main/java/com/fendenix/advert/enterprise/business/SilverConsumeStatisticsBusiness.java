/*
 * Requests the analysis data of one screen advert by its id. It then parses the reply with Gson
 * from the Result field of a BaseRespondBean envelope into a ScreenAdvertAnalysisDetailsBean.
 */
package com.fendenix.advert.enterprise.business;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fendenix.advert.enterprise.bean.ScreenAdvertAnalysisDetailsBean;
import com.fendenix.bean.BaseRespondBean;
import com.fendenix.utils.http.HttpUtil;
import com.fendenix.utils.http.JsonHttpResponseHandler;
import com.fendenix.utils.http.RequestParams;

import java.lang.reflect.Type;

public class SilverConsumeStatisticsBusiness {


	/**
	 * 获取电子屏大数据
	 * @param context
	 * @param screenAdvertId
	 * @param responseHandler
	 */
	public static void getSilverConsumeStatisticsBean(Context context, int screenAdvertId, JsonHttpResponseHandler responseHandler){
		RequestParams param = new RequestParams();

		param.put("screenAdvertId", screenAdvertId);

		HttpUtil.getInstance(context).get("http://service.example/Services/CustomerService/V2/GetScreenAdvertDataAnalysis", param, responseHandler);
	}

	public static ScreenAdvertAnalysisDetailsBean parseSilverConsumeStatisticsBean(String rspStr){
		ScreenAdvertAnalysisDetailsBean bean ;

		if(rspStr == null || rspStr == ""){
			bean = new ScreenAdvertAnalysisDetailsBean();
		}else{

			bean = new ScreenAdvertAnalysisDetailsBean();

			try {
				Type type = new TypeToken<BaseRespondBean<ScreenAdvertAnalysisDetailsBean>>(){}.getType();

				// If fromJson returns null, the dereference below throws, the exception is caught,
				// and the empty bean created above is returned.
				BaseRespondBean<ScreenAdvertAnalysisDetailsBean> resultBean = new Gson().fromJson(rspStr, type);

				// If the envelope parses but has no Result, bean becomes null and null is
				// returned.
				bean = resultBean.Result;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return bean;
	}
}
