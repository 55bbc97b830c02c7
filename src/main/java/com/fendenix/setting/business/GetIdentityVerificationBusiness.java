/*
 * Fetches a customer's identity-verification status, maps it to a VerificationInfoBean, and moves
 * that bean to and from a ContentValues row for the local "AuthTable". The request uses the async
 * HTTP instance and hands the reply to the caller's handler. parseVerificationInfoBean reads the
 * "Result" object, saveToDb writes the bean under the stored user name, and getBeanFromValues
 * rebuilds a bean from ContentValues using the same column keys.
 */
package com.fendenix.setting.business;

import android.content.ContentValues;
import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fendenix.bean.VerificationInfoBean;
import com.fendenix.utils.SharedPreferencesUtil;
import com.fendenix.utils.db.DbHelper;
import com.fendenix.utils.http.HttpUtil;
import com.fendenix.utils.http.JsonHttpResponseHandler;
import com.fendenix.utils.http.RequestParams;

import java.lang.reflect.Type;
import java.util.Calendar;

import org.json.JSONObject;

/**
 * 身份认证信息的获取、解析与本地保存
 *
 */
public class GetIdentityVerificationBusiness {

	public static void getCustomerIdentityVerificationInfo(final Context ctx, int customerId, JsonHttpResponseHandler httpResponseHandler) {
		RequestParams params = new RequestParams();
		params.put("customerId", customerId);
		HttpUtil.getAsyncInstance(ctx).get("http://service.example/Services/CustomerService/V2/GetCustomerIdentityVerificationInfo",params, httpResponseHandler);
	}
	
	public static VerificationInfoBean parseVerificationInfoBean(JSONObject json) {
		VerificationInfoBean aBean = new VerificationInfoBean();
		// A null json or missing "Result" throws inside the try and is caught, and a null Gson
		// result is skipped, so the method never returns null.
		try {
			JSONObject jObject = json.optJSONObject("Result");
			Type type = new TypeToken<VerificationInfoBean>() {}.getType();
			Gson gson = new Gson();
			VerificationInfoBean temp = gson.fromJson(jObject.toString(), type);
			if(temp != null){
				aBean = temp;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return aBean;
	}
	
	public static void saveToDb(Context mContext, VerificationInfoBean mBean) {
		ContentValues mValues = new ContentValues();
		// UserId comes from the "userName" preference, empty if unset, not from the customer id;
		// it is the column named in the updateDb call below.
		mValues.put("UserId", new SharedPreferencesUtil(mContext).getString("userName", ""));
		mValues.put("IdentityIsVerified", mBean.IdentityIsVerified);
		mValues.put("PhoneIsVerified", mBean.PhoneIsVerified);
		mValues.put("CardNumber", mBean.CardNumber);
		mValues.put("Name", mBean.Name);
		mValues.put("Phone", mBean.Phone);
		
		mValues.put("PictureCardUrl", mBean.PictureCardUrl);
		mValues.put("BackPictureCardUrl", mBean.BackPictureCardUrl);
		mValues.put("CheckRemark", mBean.CheckRemark);
		
		// Time records the save moment in epoch milliseconds.
		mValues.put("Time", Calendar.getInstance().getTimeInMillis());
		
		DbHelper.updateDb(mContext, "AuthTable", mValues, "UserId");
	}
	
	public static VerificationInfoBean getBeanFromValues(ContentValues mValues) {
		VerificationInfoBean mBean = new VerificationInfoBean();
		
		// The two flags go through toString and Integer.valueOf, so they read whether stored as
		// numbers or numeric text; a missing key makes get return null and toString throw.
		mBean.IdentityIsVerified = Integer.valueOf(mValues.get("IdentityIsVerified").toString());
		mBean.PhoneIsVerified = Integer.valueOf(mValues.get("PhoneIsVerified").toString());
		mBean.CardNumber = (String) mValues.get("CardNumber");
		mBean.Name = (String) mValues.get("Name");
		mBean.Phone = (String) mValues.get("Phone");

		mBean.PictureCardUrl = (String) mValues.get("PictureCardUrl");
		mBean.BackPictureCardUrl = (String) mValues.get("BackPictureCardUrl");
		mBean.CheckRemark = (String) mValues.get("CheckRemark");
		
		return mBean;
	}
}
