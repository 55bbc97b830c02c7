package com.mz.mall.enterprise.postorder;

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

/**
 * 邮寄订单接口（企业端）。来源为2（按组织查看）时，每个请求带上组织编码
 */
public class PostOrderApi {

	static final String ORDER_COUNT = ApiUrls.MALL_POST_ORDER_COUNT;
	static final String ORDER_SUMMARY = ApiUrls.MALL_POST_ORDER_SUMMARY;
	static final String ORDER_DETAIL = ApiUrls.MALL_POST_ORDER_DETAIL;
	static final String DELIVER_ORDER = ApiUrls.MALL_POST_ORDER_DELIVER;
	static final String CANCEL_ORDER = ApiUrls.MALL_POST_ORDER_CANCEL;
	static final String DISAGREE_RETURN = ApiUrls.MALL_POST_ORDER_DISAGREE_RETURN;
	static final String REPRESENTATIONS = ApiUrls.MALL_POST_ORDER_REPRESENTATIONS;
	static final String LOGISTICS_COMPANIES = ApiUrls.MALL_POST_ORDER_LOGISTICS_COMPANIES;

	private static int whereFrom = 1;
	private static long orgCode = -1;

	public static void setWhereFrom(int from) {
		whereFrom = from;
	}

	public static void setOrgCode(long code) {
		orgCode = code;
	}

	private static RequestParams withOrg(RequestParams params) {
		if (whereFrom == 2) {
			params.put("OrgCode", orgCode);
		}
		return params;
	}

	/** 五个分类的订单数量 */
	public static String requestOrderSummary(Context context, ApiCallback<JSONObject> callback) {
		return RequestManager.getInstance(context).get(ORDER_COUNT, withOrg(new RequestParams()), callback);
	}

	/** 一个分类下各状态的订单数量 */
	public static String getSummary(Context context, RequestParams params, ApiCallback<JSONObject> callback) {
		return RequestManager.getInstance(context).get(ORDER_SUMMARY, withOrg(params), callback);
	}

	public static String getOrderDetail(Context context, RequestParams params, ApiCallback<JSONObject> callback) {
		return RequestManager.getInstance(context).get(ORDER_DETAIL, withOrg(params), callback);
	}

	/** 发货 */
	public static String deliverOrder(Context context, RequestParams params, ApiCallback<JSONObject> callback) {
		return RequestManager.getInstance(context).post(DELIVER_ORDER, withOrg(params), callback);
	}

	/** 取消订单 */
	public static String cancelOrder(Context context, RequestParams params, ApiCallback<JSONObject> callback) {
		return RequestManager.getInstance(context).post(CANCEL_ORDER, withOrg(params), callback);
	}

	/** 不同意退货 */
	public static String disagreeReturn(Context context, RequestParams params, ApiCallback<JSONObject> callback) {
		return RequestManager.getInstance(context).post(DISAGREE_RETURN, withOrg(params), callback);
	}

	/** 申请维权 */
	public static String applyRepresentations(Context context, RequestParams params,
			ApiCallback<JSONObject> callback) {
		return RequestManager.getInstance(context).post(REPRESENTATIONS, withOrg(params), callback);
	}

	/** 可选的物流公司 */
	public static String getLogisticsCompanies(Context context, ApiCallback<JSONObject> callback) {
		return RequestManager.getInstance(context).get(LOGISTICS_COMPANIES, callback);
	}

	/**
	 * Companies in the reply's Data; null when the text does not parse.
	 */
	public static ArrayList<LogisticsCompanyBean> parseLogisticsCompanies(String json) {
		try {
			BaseResponseBean<ArrayList<LogisticsCompanyBean>> response = new Gson().fromJson(json,
					new TypeToken<BaseResponseBean<ArrayList<LogisticsCompanyBean>>>() {
					}.getType());
			return response == null ? null : response.Data;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
