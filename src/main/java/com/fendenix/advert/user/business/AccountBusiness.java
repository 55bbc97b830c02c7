/*
 * Issues account-summary and fans-earnings requests for the customer in SystemBase.customerId,
 * plus a customer-independent balance request, and provides Gson parsers for JSON replies. Each
 * parser unwraps the Value field of a BaseResponseFor2 envelope. On failure a parser returns an
 * empty object instead of throwing.
 */
package com.fendenix.advert.user.business;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fendenix.advert.user.bean.AccountInfoBean;
import com.fendenix.advert.user.bean.CheckstandMoneyFansMakeBean;
import com.fendenix.bean.BaseResponseFor2;
import com.fendenix.contract.SystemBase;
import com.fendenix.utils.http.HttpUtil;
import com.fendenix.utils.http.JsonHttpResponseHandler;
import com.fendenix.utils.http.RequestParams;

import java.util.ArrayList;

/**
 * 账户余额
 */
public class AccountBusiness {
	
	/**获取会员信息概要信息*/
	public static void getAccountInfo(Context context,JsonHttpResponseHandler hanlder){
		RequestParams params=new RequestParams();
		params.put("customerId", SystemBase.customerId);
    	HttpUtil.getInstance(context).get("http://service.example/api/ad/v2.1/customer/accountSummary", params, hanlder);
	}
	
	/**
	 * A null or empty content makes fromJson return null, so reading bean.Value throws and the
	 * catch returns an empty AccountInfoBean. An envelope that parses but has no Value returns
	 * null.
	 */
	public static AccountInfoBean parseToAccountInfoBean(String content){
		AccountInfoBean infoBean=null;
		try {
			
			Gson gson=new Gson();
			BaseResponseFor2<AccountInfoBean> bean=gson.fromJson(content, new TypeToken<BaseResponseFor2<AccountInfoBean>>() {
			}.getType());
			infoBean=bean.Value;
			
		} catch (Exception e) {
			infoBean=new AccountInfoBean();
			e.printStackTrace();
		}
		
		
		return infoBean;
	}
	
	/**粉丝赚钱统计信息列表*/
	public static void getMoneyFromFansInfo(Context context,String fromDate,String toDate,JsonHttpResponseHandler hanlder){
		RequestParams params=new RequestParams();
		params.put("customerId", SystemBase.customerId);
		// The dates are forwarded exactly as given; their format is not checked here.
		params.put("fromDate", fromDate);
		params.put("toDate", toDate);
    	HttpUtil.getInstance(context).get("http://service.example/api/ad/v2.1/fans/earnedForCustomer", params, hanlder);
	}
	
	/**
	 * Failure handling works like parseToAccountInfoBean: unparsable or null content gives an
	 * empty list, but a reply with no Value gives null.
	 */
	public static ArrayList<CheckstandMoneyFansMakeBean> parseToCheckstandMoneyFansMakeBeanList(String content){
		ArrayList<CheckstandMoneyFansMakeBean> FansMakeBeans=null;
		try {
			
			Gson gson=new Gson();
			BaseResponseFor2<ArrayList<CheckstandMoneyFansMakeBean>> bean=gson.fromJson(content, new TypeToken<BaseResponseFor2<ArrayList<CheckstandMoneyFansMakeBean>>>() {
			}.getType());
			FansMakeBeans=bean.Value;
			
		} catch (Exception e) {
			FansMakeBeans=new ArrayList<CheckstandMoneyFansMakeBean>();
			e.printStackTrace();
		}
		
		
		return FansMakeBeans;
	}
	
	
	/**微讯账户余额*/
	public static void getCompanyLoveMoneyBalance(Context context,JsonHttpResponseHandler hanlder){
    	// Unlike the other requests, this one uses the two-argument get and sends no customerId
    	// parameter.
    	HttpUtil.getInstance(context).get("http://service.example/api/ad/v2.1/company/getLoveMoneyBalance", hanlder);
	}

}
