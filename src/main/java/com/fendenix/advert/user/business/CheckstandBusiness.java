/*
 * Requests the checkstand's about text and summary, deletes an advert from it, and parses the
 * replies. Requests go through the HttpUtil instance for the Context and answer to the caller's
 * handler. The two parsers unwrap the Value field of a BaseResponseFor2 envelope with Gson.
 */
package com.fendenix.advert.user.business;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fendenix.advert.user.bean.CheckstandInfoBean;
import com.fendenix.bean.BaseResponseFor2;
import com.fendenix.contract.SystemBase;
import com.fendenix.utils.http.HttpUtil;
import com.fendenix.utils.http.JsonHttpResponseHandler;
import com.fendenix.utils.http.RequestParams;

/**
 * @Description: 管理收银台界面
 */
public class CheckstandBusiness {
	/**
	 * @Description: 获取说明信息
	 * @param context
	 * @param hanlder  json数据
	 * void 
	 */
    public static void getDescriptInfo(Context context,JsonHttpResponseHandler hanlder){
    	// This request sends no parameters, not even customerId, so nothing in it identifies the
    	// customer.
    	HttpUtil.getInstance(context).get("http://api.example/api/ad/v2.1/adinbox/about", hanlder);
	}
    
    /**
     * @Description: 获取汇总信息
     * @param context
     * @param hanlder json数据
     * void
     */
    public static void getSummaryInfo(Context context,JsonHttpResponseHandler hanlder){
    	RequestParams params=new RequestParams();
    	// The summary is scoped to the customer held in SystemBase.customerId when the call is
    	// made.
    	params.put("customerId", SystemBase.customerId);
    	HttpUtil.getInstance(context).get("http://api.example/api/ad/v2.1/adinbox/summary", params, hanlder);
    }
    
    /**
     * @Description: 解析收银台汇总信息
     * @param str json数据
     * @return CheckstandInfoBean
     */
    public static CheckstandInfoBean parseToCheckstandInfoBean(String str){
    	CheckstandInfoBean bean;
    	try {
    		Gson gson=new Gson();
    		BaseResponseFor2<CheckstandInfoBean> resultBean = gson.fromJson(str, new TypeToken<BaseResponseFor2<CheckstandInfoBean>>(){}.getType());
    		// A null or malformed str throws here and yields a new, empty CheckstandInfoBean,
    		// while a well-formed envelope without Value returns null.
    		bean=resultBean.Value;
		} catch (Exception e) {
			e.printStackTrace();
			bean=new CheckstandInfoBean();
		}
    	return bean;
    }
    
    /**
     * @Description: 解析返回的字符串结果
     * @param str json数据
     * @return String
     */
    public static String parseToString(String str){
    	String s;
    	try {
    		Gson gson=new Gson();
    		BaseResponseFor2<String> resultBean = gson.fromJson(str, new TypeToken<BaseResponseFor2<String>>(){}.getType());
    		s=resultBean.Value;
		} catch (Exception e) {
			e.printStackTrace();
			// Unlike parseToCheckstandInfoBean, a failure here returns null, so an unparsable
			// reply reaches the caller as null.
			s=null;
		}
    	return s;
    }
    
    /**
     * @Description: 删除广告
     * @param AdId 收银台广告id
     * @param hanlder
     * void
     */
    public static void deleteAdvert(Context context,int AdId,JsonHttpResponseHandler hanlder){
    	RequestParams params=new RequestParams();
    	params.put("customerId", SystemBase.customerId);
    	// The key is spelled AdId here, while the adinbox calls in CheckstandAdvertBusiness send
    	// adId.
    	params.put("AdId", AdId);
    	HttpUtil.getInstance(context).post("http://api.example/api/ad/v2.1/adinbox/delete", params,hanlder);
    }
}
