/*
 * Provides static calls for the consumer bank endpoints. Request methods build RequestParams, hand
 * them and a callback to the shared RequestManager, and return whatever its getJson or postJson
 * returns. Parse methods read a response string with Gson into a BaseResponseBean envelope and
 * return only its Data field. A caller therefore gets null both when the body fails to parse and
 * when Data is absent.
 */
package com.fendenix.advert.publish.consumerbank;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mz.platform.base.BaseResponseBean;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.async.RequestManager;
import com.mz.platform.util.async.RequestParams;
import com.fendenix.advert.api.ApiUrls;

import java.util.ArrayList;

import org.json.JSONObject;

public class ConsumerBankApi
{
	/**
	 * Sends a GET with the organisation name as the OrgName value.
	 */
	public static String requestOrgByName(Context context, String orgName, final ApiCallback<JSONObject> callback)
	{
		RequestParams requestParams = new RequestParams();
		requestParams.put("OrgName", orgName);
		return RequestManager.getInstance(context).getJson(ApiUrls.CONSUMER_BANK_ORG_BY_NAME, requestParams, callback);
	}
	
	/**
	 * Unlike the other POSTs, the id is wrapped in an ApplyBankResposeBean and sent as a
	 * serialized JSON body instead of through put parameters.
	 */
	public static String submitBankApply(Context context, String id, final ApiCallback<JSONObject> callback)
	{
		RequestParams requestParams = new RequestParams();
		ApplyBankResposeBean bean = new ApplyBankResposeBean(id);
		String body = (new Gson()).toJson(bean);
		requestParams.addJsonBody(body);
		return RequestManager.getInstance(context).postJson(ApiUrls.CONSUMER_BANK_APPLY, requestParams, callback);
	}
	
	/**
	 * Parse exceptions are printed and swallowed. A null response string also gives null, because
	 * Gson returns null for it.
	 */
	public static ApplyBankResposeBean parseApplyBankResponse(String response)
	{
		BaseResponseBean<ApplyBankResposeBean> responseBean = null;
		try
		{
			// The TypeToken subclass keeps the generic envelope type, so Data is built as an
			// ApplyBankResposeBean.
			responseBean = (new Gson()).fromJson(response, new TypeToken<BaseResponseBean<ApplyBankResposeBean>>()
			{
			}.getType());
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		if (responseBean == null)
		{
			return null;
		}
		return responseBean.Data;
	}
	
	/**
	 * No parameters are sent beyond the callback.
	 */
	public static String requestBankIndex(Context context, final ApiCallback<JSONObject> callback)
	{
		return RequestManager.getInstance(context).getJson(ApiUrls.CONSUMER_BANK_INDEX, callback);
	}
	
	public static BankIndexBean parseBankIndex(String response)
	{
		BaseResponseBean<BankIndexBean> responseBean = null;
		try
		{
			responseBean = (new Gson()).fromJson(response, new TypeToken<BaseResponseBean<BankIndexBean>>()
			{
			}.getType());
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		if (responseBean == null)
		{
			return null;
		}
		return responseBean.Data;
	}
	
	/**
	 * The organisation code is sent as a long under OrgCode.
	 */
	public static String requestOrgDetail(Context context, long orgCode, final ApiCallback<JSONObject> callback)
	{
		RequestParams requestParams = new RequestParams();
		requestParams.put("OrgCode", orgCode);
		return RequestManager.getInstance(context).getJson(ApiUrls.CONSUMER_BANK_ORG_DETAIL, requestParams, callback);
	}
	
	public static String requestSettings(Context context, final ApiCallback<JSONObject> callback)
	{
		return RequestManager.getInstance(context).getJson(ApiUrls.CONSUMER_BANK_SETTINGS, callback);
	}
	
	/**
	 * Posts OrgCode and Money as separate parameters, and the amount is sent as given, with no
	 * rounding here.
	 */
	public static String requestWithdraw(Context context, long orgCode, double money, final ApiCallback<JSONObject> callback)
	{
		RequestParams requestParams = new RequestParams();
		requestParams.put("OrgCode", orgCode);
		requestParams.put("Money", money);
		return RequestManager.getInstance(context).postJson(ApiUrls.CONSUMER_BANK_WITHDRAW, requestParams, callback);
	}
	
	/**
	 * Requests the code for the given ConsumerID, and parseTwoDimensionCode can read the response.
	 */
	public static String requestTwoDimensionCode(Context context, String consumerId, final ApiCallback<JSONObject> callback)
	{
		RequestParams requestParams = new RequestParams();
		requestParams.put("ConsumerID", consumerId);
		return RequestManager.getInstance(context).getJson(ApiUrls.CONSUMER_BANK_TWO_DIMENSION_CODE, requestParams, callback);
	}
	
	public static TwoDimensionCodeBean parseTwoDimensionCode(String response)
	{
		BaseResponseBean<TwoDimensionCodeBean> responseBean = null;
		try
		{
			responseBean = (new Gson()).fromJson(response, new TypeToken<BaseResponseBean<TwoDimensionCodeBean>>()
			{
			}.getType());
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		if (responseBean == null)
		{
			return null;
		}
		return responseBean.Data;
	}
	
	/**
	 * The mobile number is sent under the key BankReferrerAccount.
	 */
	public static String requestBankReferrer(Context context, String bankMobile, final ApiCallback<JSONObject> callback)
	{
		RequestParams requestParams = new RequestParams();
		requestParams.put("BankReferrerAccount", bankMobile);
		return RequestManager.getInstance(context).postJson(ApiUrls.CONSUMER_BANK_REFERRER, requestParams, callback);
	}
	
	/**
	 * The order code is sent as a long under OrderCode.
	 */
	public static String requestOrderDetail(Context context, long orderCode, final ApiCallback<JSONObject> callback)
	{
		RequestParams requestParams = new RequestParams();
		requestParams.put("OrderCode", orderCode);
		return RequestManager.getInstance(context).getJson(ApiUrls.CONSUMER_BANK_ORDER_DETAIL, requestParams, callback);
	}
	
	public static ArrivalStatusBean parseArrivalStatus(String response)
	{
		BaseResponseBean<ArrivalStatusBean> responseBean = null;
		try
		{
			responseBean = (new Gson()).fromJson(response, new TypeToken<BaseResponseBean<ArrivalStatusBean>>()
			{
			}.getType());
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		if (responseBean == null)
		{
			return null;
		}
		return responseBean.Data;
	}
	
	/**
	 * Returns the list Gson built, or null. An envelope whose Data is an empty array gives an
	 * empty list, not null.
	 */
	public static ArrayList<CashierInfoBean> parseCashierInfoList(String response)
	{
		BaseResponseBean<ArrayList<CashierInfoBean>> responseBean = null;
		try
		{
			responseBean = (new Gson()).fromJson(response, new TypeToken<BaseResponseBean<ArrayList<CashierInfoBean>>>()
			{
			}.getType());
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		if (responseBean == null)
		{
			return null;
		}
		return responseBean.Data;
	}
	
	public static CashierDetailInfoBean parseCashierDetail(String response)
	{
		BaseResponseBean<CashierDetailInfoBean> responseBean = null;
		try
		{
			responseBean = (new Gson()).fromJson(response, new TypeToken<BaseResponseBean<CashierDetailInfoBean>>()
			{
			}.getType());
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		if (responseBean == null)
		{
			return null;
		}
		return responseBean.Data;
	}
	
}
