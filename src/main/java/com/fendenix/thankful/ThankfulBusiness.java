/*
 * Network calls and response parsers for the thanks campaign. Four static getters each put the
 * phone, and in one case also the IMEI, into RequestParams. They issue a GET through the HttpUtil
 * singleton and hand the response to the caller's JsonHttpResponseHandler. The caller then passes
 * that response to the parse method named in each getter's doc. The parsers build beans in three
 * ways: with Gson through a BaseRespondBean wrapper, by hand from org.json fields, or as a paged
 * list whose items are each decoded by Gson.
 */
package com.fendenix.thankful;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fendenix.bean.BaseRespondBean;
import com.fendenix.bean.PagesBean;
import com.fendenix.thankful.bean.CountAndAmountBean;
import com.fendenix.thankful.bean.PerfectInfoUserBean;
import com.fendenix.thankful.bean.ThankfulInfoBean;
import com.fendenix.utils.http.HttpUtil;
import com.fendenix.utils.http.JsonHttpResponseHandler;
import com.fendenix.utils.http.RequestParams;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ThankfulBusiness {
	/**
	 * 根据手机号,IMEI手机唯一识别号查询手机信息
	 * 
	 * @param context
	 * @param phone 手机号
	 * @param imei 手机唯一识别号
	 * @param responseHandler 回调
	 * 返回值 请使用  parseThankfulCustomerInfoBean（String）方法格式化
	 */
   public static void getThankfulCustomerInfo(Context context, String phone, String imei, JsonHttpResponseHandler responseHandler) {
	   RequestParams params = new RequestParams();
	   // Both values go as request parameters exactly as given; neither is validated here.
	   params.put("phone", phone);
	   params.put("imei",imei); 
	   HttpUtil.getInstance(context).get("http://service.thanks.example/Services/CustomerService/V2/GetRecommendedComInfo", params, responseHandler); 
   }

	/**
	 * 检测会员活动数据
	 * @param context
	 * @param phone  手机号
	 * @param responseHandler 回调
	 * 返回值 请使用  parseThankfulInfoBeanJson（JSONObject）方法格式化
	 */
	public static void getMemberCampaignCountInfo(Context context, String phone, JsonHttpResponseHandler responseHandler) {
		RequestParams params = new RequestParams();
		params.put("phone", phone);
		// Its response is meant for parseThankfulInfoBeanJson, which takes the JSONObject rather
		// than a string.
		HttpUtil.getInstance(context).get("http://service.thanks.example/Services/CustomerService/V2/GetMemberCampaignCountInfo", params, responseHandler);
	}
	/**
	 *  已完善资料用户
	 * @param context
	 * @param phone 手机号
	 * @param responseHandler 回调
	 * * 返回值 请使用  parsePerfectInfoBeanPages（String json）方法格式化
	 */
   public static void getPerfectInformationUser(Context context, String phone, JsonHttpResponseHandler responseHandler) {
	    RequestParams params = new RequestParams();
		params.put("phone", phone);
		HttpUtil.getInstance(context).get("http://service.thanks.example/Services/CustomerService/V2/GetPerfectInformationUser", params, responseHandler); 
   }
   /**
    * 未成功完善资料用户
    * @param context
    * @param phone 手机号
    * @param responseHandler 回调
    * * 返回值 请使用  parsePerfectInfoBeanPages（String json）方法格式化
    */
   public static void getNoPerfectInformationUser(Context context,String phone, JsonHttpResponseHandler responseHandler) {
	    RequestParams params = new RequestParams();
		params.put("phone", phone);
		HttpUtil.getInstance(context).get("http://service.thanks.example/Services/CustomerService/V2/GetNoPerfectInformationUser", params, responseHandler); 
  }  
	/**
	 * 解析远程服务器数据
	 * @param jsonResult 远程服务器返回的json数据
	 * @return PerfectInfoUserBean
	 */
	public static PerfectInfoUserBean parseThankfulCustomerInfoBean(String jsonResult) {
		// Empty or null text yields null, while text that parses but has no Result yields an empty
		// bean below, so callers get two different empty outcomes.
		if (TextUtils.isEmpty(jsonResult)) {
			return null;
		}
		PerfectInfoUserBean bean = new PerfectInfoUserBean();
		Gson gson = new Gson();
		// The anonymous TypeToken subclass keeps the generic argument at runtime, so Gson fills
		// Result as a PerfectInfoUserBean instead of a generic map.
		Type type = new TypeToken<BaseRespondBean<PerfectInfoUserBean>>() {
		}.getType();
		BaseRespondBean<PerfectInfoUserBean> base = gson.fromJson(jsonResult, type);
		if (base == null || base.Result == null) {
			return bean;
		}
		bean = base.Result;
		return bean;
	}
	/**
	 * json数据解析为实体类
	 * @param json JSONObject对象
	 * @return ThankfulInfoBean实体类
	 */
	public  static ThankfulInfoBean parseThankfulInfoBeanJson(JSONObject json){
		// Fields are copied one by one from Result.CountAndAmount; each missing number becomes 0
		// and each missing string becomes empty, e.g. a CountAndAmount of {"AllCount":3} gives
		// AllCount 3 and every other count 0.
		JSONObject jSonResult = json.optJSONObject("Result");
		ThankfulInfoBean bean = new ThankfulInfoBean();
		bean.CountAndAmount = new CountAndAmountBean();
		JSONObject jO = jSonResult.optJSONObject("CountAndAmount");
		bean.CountAndAmount.Phone = jO.optString("Phone", "");
		bean.CountAndAmount.AllCount = jO.optInt("AllCount", 0);
		bean.CountAndAmount.PhoneCharges = jO.optInt("PhoneCharges", 0);
		bean.CountAndAmount.ValidatePhoneCount = jO.optInt("ValidatePhoneCount", 0);
		bean.CountAndAmount.NotValidatePhoneCount = jO.optInt("NotValidatePhoneCount", 0);
		bean.CountAndAmount.BonusAmount = jO.optInt("BonusAmount", 0);
		// PhotoUrl sits directly under Result, beside CountAndAmount, not inside it.
		bean.PhotoUrl = jSonResult.optString("PhotoUrl", "");   
		return bean;
	}
	/**
	 *  解析返回数据列表
	 * @param json
	 * @return 
	 */
	 public static PagesBean<PerfectInfoUserBean> parsePerfectInfoBeanPages(String json){
	        // The page is created before parsing so that a caught JSONException still returns it
	        // as filled so far, e.g. with zero counts and a null PagedList when the text is not
	        // JSON at all.
	        PagesBean<PerfectInfoUserBean> page = new PagesBean<PerfectInfoUserBean>();
	        try {
	            JSONObject obj = new JSONObject(json); 
	            // optInt returns 0 for a missing or non-numeric key, so absent paging fields read
	            // as 0 rather than failing.
	            page.PageIndex = obj.optInt("PageIndex");
	            page.PageSize = obj.optInt("PageSize");
	            page.TotalCount = obj.optInt("TotalCount");
	            page.TotalPages = obj.optInt("TotalPages");
	            JSONArray array = obj.optJSONArray("PagedList");
	            page.PagedList = new ArrayList<PerfectInfoUserBean>();
	            // The null check in the loop condition turns a missing or non-array PagedList into
	            // an empty list; an element that is not an object makes getJSONObject throw, which
	            // ends the loop through the catch.
	            for (int i = 0; array != null && i < array.length(); i++) {
	            	PerfectInfoUserBean bean = parsePerfectInfoBean(array.getJSONObject(i));
	                page.PagedList.add(bean);
	            }
	            return page;
	        } catch (JSONException e) {
	            e.printStackTrace();
	        }
	        return page;
	    }
	    /**
	     * 将json数据解析为对象
	     * @param json 远程服务器返回的json数据
	     * @return 实体类
	     */
	    private static PerfectInfoUserBean parsePerfectInfoBean(JSONObject json) {
		    	// Each element is turned back into text and decoded by Gson, so item fields are
		    	// matched to PerfectInfoUserBean by name, the same way as in
		    	// parseThankfulCustomerInfoBean.
		    	Type type = new TypeToken<PerfectInfoUserBean>() {
				}.getType();
		    Gson gson = new Gson();
	        return gson.fromJson(json.toString(), type);
	    }

}
