/*
 * Static helpers for the exchange-point feature. Most methods build RequestParams and send one GET
 * or POST through the shared HttpUtil instance, and the caller's JsonHttpResponseHandler receives
 * the reply. Caller and enterprise identity come from the global SystemBase fields, except where a
 * method takes them as arguments. The parse methods unwrap a BaseRespondBean whose Result holds a
 * record detail, a point list or a worker list. buildParma turns ID lists into JSON arrays for
 * request bodies.
 */
package com.fendenix.advert.enterprise.business;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fendenix.advert.enterprise.bean.AreaBean;
import com.fendenix.advert.enterprise.bean.ExchangePointBean;
import com.fendenix.advert.enterprise.bean.ExchangeRecordDetailBean;
import com.fendenix.advert.enterprise.bean.ExchangeWorkerBean;
import com.fendenix.bean.BaseRespondBean;
import com.fendenix.contract.SystemBase;
import com.fendenix.utils.http.HttpUtil;
import com.fendenix.utils.http.JsonHttpResponseHandler;
import com.fendenix.utils.http.RequestParams;

import java.util.ArrayList;

import org.json.JSONArray;

public class ExchangeManagerBusiness {
	
	
	public static void getWorkerInfoList() {
		
	}
	
	public static void searchWorkerList(Context context, JsonHttpResponseHandler handler) {
		
	}
	
	public static void getPointsInfoList(Context context, JsonHttpResponseHandler handler) {
		
	}
	
	/**
	 * Saves an exchange point. The enterprise and card IDs go in the query string and the point's
	 * fields go in the POST body.
	 */
	public static void addExchangePoint(Context context, int Id, String CompanyName, AreaBean bean, String ContactNumber,
			String ExchangeTime, ArrayList<Integer> ExchangeManagementCardIds, 
			JsonHttpResponseHandler handler) {
		// This changes the caller's list: the current business card is added once, so the caller
		// always ends up among the point's managers. For example, [5, 7] with businessId 9 becomes
		// [5, 7, 9]; if 9 is already there, nothing is added.
		if (!ExchangeManagementCardIds.contains(SystemBase.businessId)) {
			ExchangeManagementCardIds.add(SystemBase.businessId);
		}
		RequestParams param = new RequestParams();
		param.put("Id", Id);
		param.put("CompanyName", CompanyName);
		// The bean's DetailAddress field is sent under the key DetailedAddress.
		param.put("DetailedAddress", bean.DetailAddress);
		param.put("ContactNumber", ContactNumber);
		param.put("ExchangeTime", ExchangeTime);
		param.put("Lat", bean.Lat);
		param.put("Lng", bean.Lng);
		param.put("LocationType", 2);
		param.put("ExchangeManagementCardIds", buildParma(ExchangeManagementCardIds));
		HttpUtil.getInstance(context)
        .post("http://service.vendor.example/Services/CustomerService/V2/SaveProductExchangeAddress?" 
        		+ "enterpriseId=" + SystemBase.enterpriseId
        		+ "&businessCardId=" + SystemBase.businessId,
                param, handler);
	}
	
	/**
	 * Adds targetBusinessCardId as an exchange manager on behalf of the current card and
	 * enterprise.
	 */
	public static void addExchangeManager(Context context, int targetBusinessCardId, 
			JsonHttpResponseHandler handler) {
		RequestParams param = new RequestParams();
		param.put("businessCardId", SystemBase.businessId);
		param.put("enterpriseId", SystemBase.enterpriseId);
		param.put("targetBusinessCardId", targetBusinessCardId);
		HttpUtil.getInstance(context).get("http://service.vendor.example/Services/CustomerService/V2/AddExchangeManagement", param,
                handler);
	}
	
	/**
	 * Here enterpriseId comes from the argument, not from SystemBase. Only the caller's card ID is
	 * taken from global state.
	 */
	public static void getSenceExchangeDetailBaseCode(Context context, int enterpriseId, int addressId, 
			String orderNumber, JsonHttpResponseHandler handler) {
		RequestParams param = new RequestParams();
		param.put("businessCardId", SystemBase.businessId);
		param.put("enterpriseId", enterpriseId);
		param.put("orderNumber", orderNumber);
		param.put("addressId", addressId);
		HttpUtil.getInstance(context).get("http://service.vendor.example/Services/CustomerService/V2/AdminGetExchangeProductRecordDetail", 
				param, handler);
	}
	
	/**
	 * Deletes an exchange point by ID within the current enterprise.
	 */
	public static void deletePoint(Context context, int exchangeAddressId, JsonHttpResponseHandler handler) {
		RequestParams param = new RequestParams();
		param.put("businessCardId", SystemBase.businessId);
		param.put("enterpriseId", SystemBase.enterpriseId);
		param.put("exchangeAddressId", exchangeAddressId);
		HttpUtil.getInstance(context).get("http://service.vendor.example/Services/CustomerService/V2/DeleteProductExchangeAddress", 
				param, handler);
	}
	
	/**
	 * Removes targetBusinessCardId from the exchange managers of the current enterprise.
	 */
	public static void deletePointsManager(Context context, int targetBusinessCardId, JsonHttpResponseHandler handler) {
		RequestParams param = new RequestParams();
		param.put("businessCardId", SystemBase.businessId);
		param.put("enterpriseId", SystemBase.enterpriseId);
		param.put("targetBusinessCardId", targetBusinessCardId);
		HttpUtil.getInstance(context).get("http://service.vendor.example/Services/CustomerService/V2/DeleteExchangeManagement", 
				param, handler);
	}
	
	/**
	 * Confirms an exchange by order number and address. The logistics company and waybill number
	 * are sent as given, and enterpriseId again comes from the caller.
	 */
	public static void affirmSenceOrPostExchange(Context context, String orderNumber, String logisticsCompany, 
			String waybillNumber, int addressId, int enterpriseId, JsonHttpResponseHandler handler) {
		RequestParams param = new RequestParams();
		param.put("businessCardId", SystemBase.businessId);
		param.put("enterpriseId", enterpriseId);
		param.put("orderNumber", orderNumber);
		param.put("logisticsCompany", logisticsCompany);
		param.put("waybillNumber", waybillNumber);
		param.put("addressId", addressId);
		HttpUtil.getInstance(context).get("http://service.vendor.example/Services/CustomerService/V2/AdminConfirmExchange", param,
                handler);
	}
	
	public static void updatePointsForWorker(Context context, int targetBusinessCardId, ArrayList<Integer> exchangeAddressIds,
			JsonHttpResponseHandler handler) {
		RequestParams param = new RequestParams();
		// The ID array is handed to the single-argument put, while the caller, enterprise and
		// target card go in the query string.
		param.put(buildParma(exchangeAddressIds));
		HttpUtil.getInstance(context).post("http://service.vendor.example/Services/CustomerService/V2/UpdateManagementExchangeAddress?" 
	    		+ "businessCardId=" + SystemBase.businessId
	    		+ "&enterpriseId=" + SystemBase.enterpriseId
	    		+ "&targetBusinessCardId=" + targetBusinessCardId, param, handler);
	}
	
	/**
	 * Looks points up by managementCardId, so the points of any manager card can be read, not only
	 * those of the current one.
	 */
	public static void getPointsForWorker(Context context, int managementCardId, JsonHttpResponseHandler handler) {
		RequestParams param = new RequestParams();
		param.put("managementCardId", managementCardId);
		param.put("enterpriseId", SystemBase.enterpriseId);
		HttpUtil.getInstance(context).get("http://service.vendor.example/Services/CustomerService/V2/GetExchangeAddressByManagement", param,
                handler);
	}
	
	
	/**
	 * 兑换记录详情
	 */
	public static ExchangeRecordDetailBean parseToExchangeRecordDetailBean(String jsonStr) {
		BaseRespondBean<ExchangeRecordDetailBean> resultBean = new BaseRespondBean<ExchangeRecordDetailBean>();
		
		try {
			// Gson returns null for null or empty input, and the check turns that into a null
			// result. If parsing throws, the pre-built empty wrapper stays in place and its Result
			// is returned.
			resultBean = new Gson().fromJson(jsonStr, new TypeToken<BaseRespondBean<ExchangeRecordDetailBean>>() {}.getType());  
			if (resultBean == null) return null;
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return resultBean.Result;
	}
	
	/**
	 * 兑换点列表
	 */
    public static ArrayList<ExchangePointBean> parseToExchangePointListBean(String jsonStr) {
    	BaseRespondBean<ArrayList<ExchangePointBean>> resultBean = new BaseRespondBean<ArrayList<ExchangePointBean>>();
    	
    	try {
			// Same unwrapping as the record detail: null for empty input, the empty wrapper's
			// Result after a parse error.
			resultBean = new Gson().fromJson(jsonStr, new TypeToken<BaseRespondBean<ArrayList<ExchangePointBean>>>() {}.getType());  
			if (resultBean == null) return null;
		} catch (Exception e) {
			e.printStackTrace();
		}
    	
    	return resultBean.Result;
    }
    
    /**
     * 兑换管理人员列表
     */
    public static ArrayList<ExchangeWorkerBean> parseToExchangeWorkerListBean(String jsonStr) {
    	BaseRespondBean<ArrayList<ExchangeWorkerBean>> resultBean = new BaseRespondBean<ArrayList<ExchangeWorkerBean>>();
    	
    	try {
			// Same unwrapping again, for the manager list.
			resultBean = new Gson().fromJson(jsonStr, new TypeToken<BaseRespondBean<ArrayList<ExchangeWorkerBean>>>() {}.getType());  
			if (resultBean == null) return null;
		} catch (Exception e) {
			e.printStackTrace();
		}
    	
    	return resultBean.Result;
    }
    
    /**
     * Copies the IDs in their order, duplicates included; for example [3, 4, 3] becomes [3,4,3].
     * Each element is unboxed, so the list must not contain null.
     */
    public static JSONArray buildParma(ArrayList<Integer> data) {
    	JSONArray jArray = new JSONArray();
    	for (Integer integer : data) {
    		jArray.put(integer.intValue());
    	}
    	return jArray;
    }
}
