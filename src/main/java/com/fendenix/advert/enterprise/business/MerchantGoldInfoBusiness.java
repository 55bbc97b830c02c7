/*
 * Fetches the enterprise's point summary and parses it into a MerchantGoldInfoBean taken from the
 * Value field of a BaseResponseFor2 wrapper. A malformed reply makes the parser return null.
 */
package com.fendenix.advert.enterprise.business;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fendenix.advert.enterprise.bean.MerchantGoldInfoBean;
import com.fendenix.bean.BaseResponseFor2;
import com.fendenix.contract.SystemBase;
import com.fendenix.utils.http.HttpUtil;
import com.fendenix.utils.http.JsonHttpResponseHandler;
import com.fendenix.utils.http.RequestParams;

public class MerchantGoldInfoBusiness {

	public static void getGoldInfo(Context context, JsonHttpResponseHandler handler) {
		RequestParams param = new RequestParams();
		// Only the global enterprise ID is sent; the summary is chosen by the server.
		param.put("enterpriseId", SystemBase.enterpriseId);
		HttpUtil.getInstance(context).get("http://service.vendor.example/api/adv22enterpriseIntegral-summary", 
				param, handler);
	}
	
	public static MerchantGoldInfoBean parseToBean(String jsonStr) {
		BaseResponseFor2<MerchantGoldInfoBean> resultBean = new BaseResponseFor2<MerchantGoldInfoBean>();
		try {
			// Any parse exception returns null at once, so the default wrapper built above is
			// never used for the result.
			resultBean = new Gson().fromJson(jsonStr, new TypeToken<BaseResponseFor2<MerchantGoldInfoBean>>() {}.getType());
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return resultBean.Value;
	}
	
	/**
	 * 查询企业积分使用情况列表
	 */
	public static void queryEnterpriseIntegralAnalysis(Context context, JsonHttpResponseHandler handler) {
		
	}
	
	/**
	 * 查询企业注册用户积分明细情况
	 */
	public static void queryEnterpriseIntegralDetail(Context context, JsonHttpResponseHandler handler) {
		
	}
	
}
