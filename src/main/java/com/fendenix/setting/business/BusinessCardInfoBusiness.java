/*
 * Fetches, updates, parses and locally stores business card data. The request methods only build
 * RequestParams and pass them, with a fixed endpoint, to HttpUtil, so each response arrives in the
 * caller's JsonHttpResponseHandler. The caller then hands the body to the matching parse method.
 * On null input or any exception, every parse method returns a new empty bean rather than
 * throwing. saveToDb and getBeanFromValues map the same bean fields to the same UserInfoTable
 * column names, in opposite directions, so both must change together.
 */
package com.fendenix.setting.business;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fendenix.bean.BaseRespondBean;
import com.fendenix.setting.bean.CardDetailsInfoBean;
import com.fendenix.setting.bean.CardInfoBean;
import com.fendenix.utils.SharedPreferencesUtil;
import com.fendenix.utils.db.DbHelper;
import com.fendenix.utils.http.HttpUtil;
import com.fendenix.utils.http.JsonHttpResponseHandler;
import com.fendenix.utils.http.RequestParams;

import java.lang.reflect.Type;
import java.util.Calendar;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * Description 
 *           卡片逻辑处理类
 */
public class BusinessCardInfoBusiness {
	
	/**
	 * Passes customerId, businessCardId and updateTime to HttpUtil.get. Nothing is parsed here, so
	 * the handler gets the response exactly as HttpUtil delivers it.
	 */
	public static void getCardDetailsInfoBean(Context context, int customerId, int businessCardId,
			String updateTime, JsonHttpResponseHandler responseHandler){
		RequestParams params = new RequestParams();
		params.put("customerId", customerId);
		params.put("businessCardId", businessCardId);
		params.put("updateTime", updateTime);
		
		HttpUtil.getInstance(context).get("https://api.example/Services/CustomerService/V2/GetContactBusinessCardMore", 
				params, responseHandler);
	}
	
	//获取名片
	public static void getBusinessCardInfoBean(Context context,int customerId, JsonHttpResponseHandler responseHandler){
		RequestParams params = new RequestParams();
		params.put("customerId", customerId);
		// Unlike the other requests in this class, this one goes through getAsyncInstance rather
		// than getInstance.
		HttpUtil.getAsyncInstance(context).get("https://api.example/Services/CustomerService/GetBusinessCard", 
				params, responseHandler);
	}
	
	//修改名片
	public static void updateBusinessCardInfoBean(Context context,
			int customerId,
			int BusinessCardId,
			int PhotoPictureId,
			Map<String,String> infoMap,
			JsonHttpResponseHandler responseHandler){
		// The POST carries customerId, BusinessCardId, PhotoPictureId when it is non-zero, and
		// every entry of infoMap.
		RequestParams params = new RequestParams();
		params.put("customerId", customerId);
		params.put("BusinessCardId", BusinessCardId);
		//头像Id不需要更新则值为0
		if (PhotoPictureId != 0) {
			params.put("PhotoPictureId", PhotoPictureId);
		}
		//更改信息
		if (infoMap != null) {
			// Each map key becomes a parameter name exactly as spelled; for example,
			// {"Job":"Manager"} adds Job=Manager. A null map sends only the ids.
			Set<String> keys = infoMap.keySet();
			for (String key : keys) {
				params.put(key, infoMap.get(key));
			}
		}
		
		HttpUtil.getInstance(context).post("https://api.example/Services/CustomerService/UpdateBusinessCard", params, responseHandler);
	}
	
	
	/**
	 * Reads the Result object of an already parsed response and maps it onto CardInfoBean with
	 * Gson, matching JSON keys to field names such as TrueName and Phone.
	 */
	public static CardInfoBean parseBusinessCardInfoBean(JSONObject json) {
		CardInfoBean cardInfoBean = null;
		if (json == null) {
			cardInfoBean = new CardInfoBean();
		} else {
			// If Result is missing, toString on the null object throws, and the catch leaves this
			// empty bean as the return value.
			cardInfoBean = new CardInfoBean();
			try {
				JSONObject resultJsonObject = json.optJSONObject("Result");
				Type collectionType = new TypeToken<CardInfoBean>() {
				}.getType();
				cardInfoBean = new Gson().fromJson(
						resultJsonObject.toString(), collectionType);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return cardInfoBean;
	}
	
	/**
	 * Works like the JSONObject overload but parses the text first. Malformed JSON or a missing
	 * Result ends in the catch, which returns a fresh empty bean.
	 */
	public static CardInfoBean parseBusinessCardInfoBean(String json) {
		CardInfoBean cardInfoBean = null;
		if (json == null || json == "") {
			cardInfoBean = new CardInfoBean();
		} else {
			try {
				JSONObject resultJsonObject = new JSONObject(json).optJSONObject("Result");
				Type collectionType = new TypeToken<CardInfoBean>() {
				}.getType();
				cardInfoBean = new Gson().fromJson(
						resultJsonObject.toString(), collectionType);
			} catch (Exception e) {
				e.printStackTrace();
				cardInfoBean = new CardInfoBean();
			}
		}

		return cardInfoBean;
	}
	
	/**
	 * Deserialises the whole response as BaseRespondBean<CardDetailsInfoBean> and returns its
	 * Result, so Gson fills the nested Share object and the picture lists in one pass.
	 */
	public static CardDetailsInfoBean parseCardDetailsInfoBean(JSONObject json) {
		CardDetailsInfoBean cardDetailsInfoBean = null;
		if (json == null) {
			cardDetailsInfoBean = new CardDetailsInfoBean();
		} else {
			try {
				Type collectionType = new TypeToken<BaseRespondBean<CardDetailsInfoBean>>() {
				}.getType();
				BaseRespondBean<CardDetailsInfoBean> baseRespondBean = new Gson().fromJson(
						json.toString(), collectionType);
				cardDetailsInfoBean = baseRespondBean.Result;
			} catch (Exception e) {
				e.printStackTrace();
				cardDetailsInfoBean = new CardDetailsInfoBean();
			}
		}
		return cardDetailsInfoBean;
	}
	
	public static CardDetailsInfoBean parseCardDetailsInfoBean(String json) {
		CardDetailsInfoBean cardDetailsInfoBean = null;
		if (TextUtils.isEmpty(json)) {
			cardDetailsInfoBean = new CardDetailsInfoBean();
		} else {
			try {
				// Parsing with JSONObject first makes malformed text throw a JSONException before
				// Gson runs, and the catch turns it into an empty bean.
				JSONObject jsonObject = new JSONObject(json);
				Type collectionType = new TypeToken<BaseRespondBean<CardDetailsInfoBean>>() {
				}.getType();
				BaseRespondBean<CardDetailsInfoBean> baseRespondBean = new Gson().fromJson(
						jsonObject.toString(), collectionType);
				cardDetailsInfoBean = baseRespondBean.Result;
			} catch (Exception e) {
				e.printStackTrace();
				cardDetailsInfoBean = new CardDetailsInfoBean();
			}
		}
		return cardDetailsInfoBean;
	}
	
	/**
	 * Writes the card to UserInfoTable under a UserId read from the userName preference, with a
	 * Time column set to the current epoch milliseconds. CustomerId, BusinessCardId,
	 * PhotoPictureId, Letters, Specialty, Extend and BusinessCardType are not written.
	 */
	public static void saveToDb(Context mContext, CardInfoBean cardInfoBean) {
		ContentValues mValues = new ContentValues();
		mValues.put("UserId", new SharedPreferencesUtil(mContext).getString("userName", ""));
		// Several column names differ from the field names, such as Job to Position, Phone to
		// MobileNumber, MicroMsg to Wexin and LifeDream to Dream. getBeanFromValues must read back
		// with the same names.
		mValues.put("UserName", cardInfoBean.TrueName);
		mValues.put("UserSex", cardInfoBean.Sex);
		mValues.put("Company", cardInfoBean.Company);
		mValues.put("Position", cardInfoBean.Job);
		mValues.put("MobileNumber", cardInfoBean.Phone);
		mValues.put("QQ", cardInfoBean.QQ);
		mValues.put("TelNumber", cardInfoBean.Tel);
		mValues.put("Email", cardInfoBean.Email);
		mValues.put("CompanyIntroduce", cardInfoBean.CompanyIntroduction);
		mValues.put("FaxNumber", cardInfoBean.Fax);
		mValues.put("Website", cardInfoBean.Url);
		mValues.put("CompanyAddr", cardInfoBean.Address);
		mValues.put("CompanyIndustry", cardInfoBean.Industry);
		mValues.put("FamilyAddr", cardInfoBean.HomeAddress);
		mValues.put("City", cardInfoBean.City);
		mValues.put("MemorialDay", cardInfoBean.MemorialDay);
		mValues.put("Birthday", cardInfoBean.Birthday);
		mValues.put("SocialPosition", cardInfoBean.SocialPosition);
		mValues.put("Taboo", cardInfoBean.Taboo);
		mValues.put("Religion", cardInfoBean.Religion);
		mValues.put("Dream", cardInfoBean.LifeDream);
		mValues.put("Interests", cardInfoBean.Interest);
		mValues.put("Motto", cardInfoBean.Motto);
		mValues.put("MicroBlog", cardInfoBean.MicroBlog);
		mValues.put("Wexin", cardInfoBean.MicroMsg);
		mValues.put("MSN", cardInfoBean.MSN);
		mValues.put("Blog", cardInfoBean.Blog);
		mValues.put("PhotoUrl", cardInfoBean.PhotoUrl);
		mValues.put("Time", Calendar.getInstance().getTimeInMillis());
		DbHelper.updateDb(mContext, "UserInfoTable", mValues, "UserId");
	}
	
	/**
	 * Rebuilds a CardInfoBean by reversing saveToDb's mapping. A missing column leaves its field
	 * null, and a value that is not a String makes the cast throw ClassCastException. UserId and
	 * Time are not read, and the ids stay 0.
	 */
	public static CardInfoBean getBeanFromValues(ContentValues mValues) {
		CardInfoBean mCardInfoBean = new CardInfoBean();
		mCardInfoBean.TrueName = (String) mValues.get("UserName");
		mCardInfoBean.Sex = (String) mValues.get("UserSex");
		mCardInfoBean.Company = (String) mValues.get("Company");
		mCardInfoBean.Job = (String) mValues.get("Position");
		mCardInfoBean.Phone = (String) mValues.get("MobileNumber");
		mCardInfoBean.QQ = (String) mValues.get("QQ");
		mCardInfoBean.Tel = (String) mValues.get("TelNumber");
		mCardInfoBean.Email = (String) mValues.get("Email");
		mCardInfoBean.CompanyIntroduction = (String) mValues.get("CompanyIntroduce");
		mCardInfoBean.Fax = (String) mValues.get("FaxNumber");
		mCardInfoBean.Url = (String) mValues.get("Website");
		mCardInfoBean.Address = (String) mValues.get("CompanyAddr");
		mCardInfoBean.Industry = (String) mValues.get("CompanyIndustry");
		mCardInfoBean.HomeAddress = (String) mValues.get("FamilyAddr");
		mCardInfoBean.City = (String) mValues.get("City");
		mCardInfoBean.MemorialDay = (String) mValues.get("MemorialDay");
		mCardInfoBean.Birthday = (String) mValues.get("Birthday");
		mCardInfoBean.SocialPosition = (String) mValues.get("SocialPosition");
		mCardInfoBean.Taboo = (String) mValues.get("Taboo");
		mCardInfoBean.Religion = (String) mValues.get("Religion");
		mCardInfoBean.LifeDream = (String) mValues.get("Dream");
		mCardInfoBean.Interest = (String) mValues.get("Interests");
		mCardInfoBean.Motto = (String) mValues.get("Motto");
		mCardInfoBean.MicroBlog = (String) mValues.get("MicroBlog");
		mCardInfoBean.MicroMsg = (String) mValues.get("Wexin");
		mCardInfoBean.MSN = (String) mValues.get("MSN");
		mCardInfoBean.Blog = (String) mValues.get("Blog");
		mCardInfoBean.PhotoUrl = (String) mValues.get("PhotoUrl");
		return mCardInfoBean;
	}
}
