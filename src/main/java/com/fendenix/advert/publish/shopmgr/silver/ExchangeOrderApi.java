package com.fendenix.advert.publish.shopmgr.silver;

import android.content.Context;
import android.text.TextUtils;

import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.async.RequestManager;
import com.mz.platform.util.async.RequestParams;
import com.fendenix.advert.api.ApiUrls;

import org.json.JSONObject;

/**
 * The merchant's requests on silver exchange orders: shipping a posted order and confirming an
 * exchange on site.
 */
class ExchangeOrderApi {

	/**
	 * Ships an order: the courier (by code, 0 when only its name is known, and name) and the
	 * tracking number.
	 */
	static String deliver(Context context, String orderNumber, int companyCode, String companyName, String billNo,
			int enterpriseId, int deliverType, ApiCallback<JSONObject> callback) {
		RequestParams params = new RequestParams();
		params.put("OrderNumber", orderNumber);
		params.put("CompanyCode", companyCode);
		params.put("CompanyName", companyName);
		params.put("BillNo", billNo);
		params.put("EnterpriseId", enterpriseId);
		params.put("DeliverType", deliverType);
		return RequestManager.getInstance(context).postJson(ApiUrls.EXCHANGE_ORDER_DELIVERY, params, callback);
	}

	/**
	 * Confirms the exchange of an order at an exchange place. The exchange code and notes are
	 * sent only when given.
	 */
	static String submitExchange(Context context, String orderNumber, int exchangeAddressId, String exchangeCode,
			String notes, int enterpriseId, int orderType, ApiCallback<JSONObject> callback) {
		RequestParams params = new RequestParams();
		params.put("OrderNumber", orderNumber);
		params.put("ExchangeAddressId", exchangeAddressId);
		if (!TextUtils.isEmpty(exchangeCode)) {
			params.put("ExchangeCode", exchangeCode);
		}
		if (!TextUtils.isEmpty(notes)) {
			params.put("Notes", notes);
		}
		params.put("EnterpriseId", enterpriseId);
		params.put("OrderType", orderType);
		return RequestManager.getInstance(context).postJson(ApiUrls.EXCHANGE_ORDER_CONFIRM, params, callback);
	}
}
