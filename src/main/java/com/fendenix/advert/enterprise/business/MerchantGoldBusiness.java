/*
 * Enterprise point purchasing. It fetches the price list, creates a point or service order, and
 * parses the two reply shapes: BaseResponseFor2 carries its payload in Value, BaseRespondBean in
 * Result. saveToDb records a service personnel number for the stored user name in a local table.
 */
package com.fendenix.advert.enterprise.business;

import android.content.ContentValues;
import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fendenix.advert.enterprise.bean.GoldBuyInfoBean;
import com.fendenix.bean.BaseRespondBean;
import com.fendenix.bean.BaseResponseFor2;
import com.fendenix.bean.OrderUnifyBean;
import com.fendenix.contract.SystemBase;
import com.fendenix.utils.SharedPreferencesUtil;
import com.fendenix.utils.db.DbHelper;
import com.fendenix.utils.http.HttpUtil;
import com.fendenix.utils.http.JsonHttpResponseHandler;
import com.fendenix.utils.http.RequestParams;

import java.util.Calendar;

/**
 * 商家积分购买操作类
 * 
 */
public class MerchantGoldBusiness
{
	
	/**
	 * 获取商家积分列表
	 */
	public static void getAdvertGoldInfoList(Context context, JsonHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("enterpriseId", SystemBase.enterpriseId);
		// Fetches the point price list for the current enterprise.
		HttpUtil.getInstance(context).get("http://service.vendor.example/api/adv22enterpriseIntegral-integralMoneyList", 
				params, handler);
	}
	
	/**
	 * 解析积分列表
	 */
	public static GoldBuyInfoBean parseToGoldBuyInfoBean(String jsonStr) {
		GoldBuyInfoBean bean;
		try {
			// Empty input makes Gson return null, and the following dereference then lands in the
			// catch, so both empty and malformed replies yield null.
			BaseResponseFor2<GoldBuyInfoBean> resultBean = new Gson().fromJson(jsonStr, new TypeToken<BaseResponseFor2<GoldBuyInfoBean>>() {}.getType());
			bean = resultBean.Value;
		} catch (Exception e) {
			e.printStackTrace();
			bean = null;
		}
		return bean;
	}
	
	/**
	 * 提交生成订单
	 */
	public static void buyAdvertGold(Context context, int Integral, JsonHttpResponseHandler handler) {
		// Creates an order for the given number of points for the current customer and enterprise.
		RequestParams params = new RequestParams();
		params.put("CustomerId", SystemBase.customerId);
		params.put("EnterpriseId", SystemBase.enterpriseId);
		params.put("Integral", Integral);
		HttpUtil.getInstance(context).post("http://service.vendor.example/Services/CustomerService/V2/CreateEnterpriseIntegralOrder", 
				params, handler);
	}
	
    /** 
     * 购买积分
     */
    public static void buyGold(Context context, String serviceNo, JsonHttpResponseHandler handler)
    {
    	// Creates an order for the given service number instead of a point amount.
    	RequestParams params = new RequestParams();
    	params.put("customerId", SystemBase.customerId);
    	params.put("enterpriseId", SystemBase.enterpriseId);
    	params.put("serviceNo", serviceNo);
        HttpUtil.getInstance(context).post("http://service.vendor.example/Services/CustomerService/V2/CreateEnterpriseVipOrder",
        		params, handler);
    }
    
    public static OrderUnifyBean parseToOrderUnifyBean(String jsonStr) {
        BaseRespondBean<OrderUnifyBean> resultBean = new BaseRespondBean<OrderUnifyBean>();
        try {
            // On a parse error the empty wrapper built above is kept, and its Result is returned.
            resultBean = new Gson().fromJson(jsonStr, new TypeToken<BaseRespondBean<OrderUnifyBean>>() {}.getType());  
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        return resultBean.Result;
    }
    
    public static void saveToDb(Context mContext, String num) {
        // Each row records the number, the user name stored under userName (or an empty string if
        // none) and the current time in milliseconds. UserId is passed to DbHelper.updateDb as the
        // column argument.
        ContentValues mValues = new ContentValues();
        SharedPreferencesUtil sharedPreferencesUtil = new SharedPreferencesUtil(mContext);
        mValues.put("ServicePersonnelNumber", num);
        mValues.put("UserId", sharedPreferencesUtil.getString("userName", ""));
        mValues.put("Time", Calendar.getInstance().getTimeInMillis());
        DbHelper.updateDb(mContext, "CompanyInfoTable", mValues, "UserId");
    }
}
