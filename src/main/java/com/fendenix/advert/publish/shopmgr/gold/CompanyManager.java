package com.fendenix.advert.publish.shopmgr.gold;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mz.platform.base.BaseResponseBean;
import com.mz.platform.util.AppStorage;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.async.RequestManager;
import com.mz.platform.util.async.RequestParams;
import com.fendenix.advert.api.ApiUrls;

import org.json.JSONObject;

import java.util.List;

/**
 * Requests of the gold shop's merchant pages (goods and order counts, order detail, return
 * process and arbitration) and the courier company list that the delivery pages pick from. The
 * company reply is kept whole in a cache file (CACHE_KEY); parse reads a reply or that file.
 */
public class CompanyManager {

	static final String GOOD_TOP_COUNTS = ApiUrls.GOLD_GOOD_TOP_COUNTS;
	static final String TRANSACTION_COUNTS = ApiUrls.GOLD_TRANSACTION_COUNTS;
	static final String ORDER_DETAIL = ApiUrls.GOLD_ORDER_DETAIL;
	static final String RETURN_PROCESS = ApiUrls.GOLD_RETURN_PROCESS;
	static final String RETURN_REJECT = ApiUrls.GOLD_RETURN_REJECT;
	static final String RETURN_ARBITRATION = ApiUrls.GOLD_RETURN_ARBITRATION;
	static final String ARBITRATION_RESULT = ApiUrls.GOLD_ARBITRATION_RESULT;
	static final String DELIVERY_COMPANIES = ApiUrls.DELIVERY_COMPANIES;

	/** Cache file of the last courier company reply. */
	public static final String CACHE_KEY = AppStorage.getCacheDir() + "delivery_companies";
	public static final String COMPANY_CACHE_KEY = CACHE_KEY;

	public static String requestCompanies(Context context, ApiCallback<JSONObject> callback) {
		return RequestManager.getInstance(context).getJson(DELIVERY_COMPANIES, callback);
	}

	/**
	 * The companies of a reply (or of the cached reply); null when it does not parse.
	 */
	public static List<CompanyBean> parse(String json) {
		try {
			BaseResponseBean<List<CompanyBean>> reply = new Gson().fromJson(json,
					new TypeToken<BaseResponseBean<List<CompanyBean>>>() {
					}.getType());
			return reply == null ? null : reply.Data;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public static List<CompanyBean> parseCompanies(String json) {
		return parse(json);
	}

	public static String[] toNames(List<CompanyBean> companies) {
		String[] names = new String[companies.size()];
		for (int i = 0; i < names.length; i++) {
			names[i] = companies.get(i).Name;
		}
		return names;
	}

	public static String[] getCompanyNames(List<CompanyBean> companies) {
		return toNames(companies);
	}

	/**
	 * Counts of the goods per status tab of the goods manager.
	 */
	public static String loadGoodTopCounts(Context context, ApiCallback<JSONObject> callback) {
		return RequestManager.getInstance(context).getJson(GOOD_TOP_COUNTS, callback);
	}

	/**
	 * Order counts of the trade dashboard for one enterprise.
	 */
	public static String loadTransactionCounts(Context context, long enterpriseId, ApiCallback<JSONObject> callback) {
		RequestParams params = new RequestParams();
		params.put("EnterpriseId", enterpriseId);
		return RequestManager.getInstance(context).getJson(TRANSACTION_COUNTS, params, callback);
	}

	public static String requestOrderDetail(Context context, int orderId, ApiCallback<JSONObject> callback) {
		RequestParams params = new RequestParams();
		params.put("OrderId", orderId);
		return RequestManager.getInstance(context).getJson(ORDER_DETAIL, params, callback);
	}

	public static String getReturnProcessDetail(Context context, int orderId, ApiCallback<JSONObject> callback) {
		RequestParams params = new RequestParams();
		params.put("OrderId", orderId);
		return RequestManager.getInstance(context).getJson(RETURN_PROCESS, params, callback);
	}

	/**
	 * The merchant refuses a return: OrderId, Reason and Pictures (ids) in params.
	 */
	public static String rejectReturnGood(Context context, RequestParams params, ApiCallback<JSONObject> callback) {
		return RequestManager.getInstance(context).postJson(RETURN_REJECT, params, callback);
	}

	/**
	 * The merchant asks customer service to arbitrate: the same params as rejectReturnGood.
	 */
	public static String applyArbitration(Context context, RequestParams params, ApiCallback<JSONObject> callback) {
		return RequestManager.getInstance(context).postJson(RETURN_ARBITRATION, params, callback);
	}

	public static String loadArbitrationResult(Context context, int orderId, ApiCallback<JSONObject> callback) {
		RequestParams params = new RequestParams();
		params.put("OrderId", orderId);
		return RequestManager.getInstance(context).getJson(ARBITRATION_RESULT, params, callback);
	}
}
