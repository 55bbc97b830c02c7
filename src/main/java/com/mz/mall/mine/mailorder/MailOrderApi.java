package com.mz.mall.mine.mailorder;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.mz.platform.base.BaseResponseBean;
import com.mz.platform.util.JsonUtils;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.async.RequestManager;
import com.mz.platform.util.async.RequestParams;
import com.fendenix.advert.api.ApiUrls;

import java.util.List;

import org.json.JSONObject;

/**
 * 邮寄订单接口（用户端）。每个方法返回请求序列号
 */
public class MailOrderApi {

	static final String MAIL_ORDER_COUNT = ApiUrls.MAIL_ORDER_COUNT;
	static final String MAIL_ORDER_PROCESS = ApiUrls.MAIL_ORDER_PROCESS;
	static final String MAIL_ORDER_APPEALS = ApiUrls.MAIL_ORDER_APPEALS;
	static final String MAIL_ORDER_APPEAL_SUBMIT = ApiUrls.MAIL_ORDER_APPEAL_SUBMIT;
	static final String LOGISTICS_COMPANIES = ApiUrls.MAIL_ORDER_LOGISTICS_COMPANIES;

	/** 各状态订单数量 */
	public static String getOrderCount(Context context, ApiCallback<JSONObject> callback) {
		return RequestManager.getInstance(context).get(MAIL_ORDER_COUNT, callback);
	}

	/** 订单详情，userType区分用户与企业查看 */
	public static String getOrderDetail(Context context, RequestParams params, int userType,
			ApiCallback<JSONObject> callback) {
		params.put("UserType", userType);
		return RequestManager.getInstance(context).get(ApiUrls.MAIL_ORDER_DETAIL, params, callback);
	}

	/** 申诉时载入订单详情 */
	public static String loadAppealDetail(Context context, RequestParams params, int appealType,
			ApiCallback<JSONObject> callback) {
		return getOrderDetail(context, params, appealType, callback);
	}

	/** 订单处理过程 */
	public static String getProcessList(Context context, RequestParams params, ApiCallback<JSONObject> callback) {
		return RequestManager.getInstance(context).get(MAIL_ORDER_PROCESS, params, callback);
	}

	/** 申诉记录 */
	public static String getAppealList(Context context, RequestParams params, ApiCallback<JSONObject> callback) {
		return RequestManager.getInstance(context).get(MAIL_ORDER_APPEALS, params, callback);
	}

	/** 提交申诉（发起或补充） */
	public static String submitAppeal(Context context, RequestParams params, long appealType,
			ApiCallback<JSONObject> callback) {
		params.put("AppealType", appealType);
		return RequestManager.getInstance(context).post(MAIL_ORDER_APPEAL_SUBMIT, params, callback);
	}

	/** 退货、退款、取消原因 */
	public static String getReturnReasons(Context context, RequestParams params, ApiCallback<JSONObject> callback) {
		return RequestManager.getInstance(context).get(ApiUrls.RETURN_REASON_LIST, params, callback);
	}

	/** 退货可选的物流公司 */
	public static String getLogisticsCompanies(Context context, RequestParams params,
			ApiCallback<JSONObject> callback) {
		return RequestManager.getInstance(context).get(LOGISTICS_COMPANIES, params, callback);
	}

	/** 申请退款 */
	public static String applyForRefund(Context context, RequestParams params, ApiCallback<JSONObject> callback) {
		return RequestManager.getInstance(context).post(ApiUrls.APPLY_RETURN_MONEY, params, callback);
	}

	/** 申请退货 */
	public static String applyForReturnGoods(Context context, RequestParams params,
			ApiCallback<JSONObject> callback) {
		return RequestManager.getInstance(context).post(ApiUrls.APPLY_RETURN_GOODS, params, callback);
	}

	/** 提交退货物流 */
	public static String submitReturn(Context context, RequestParams params, ApiCallback<JSONObject> callback) {
		return RequestManager.getInstance(context).post(ApiUrls.RETURN_PRODUCT_SHIPPING, params, callback);
	}

	/**
	 * Reasons in the reply's Data; null when the text does not parse.
	 */
	public static List<MailOrderReturnReasonBean> parseReturnReasons(String json) {
		return parseData(json, new TypeToken<BaseResponseBean<List<MailOrderReturnReasonBean>>>() {
		});
	}

	/** 订单详情 */
	static MailOrderDetailBean parseDetail(String json) {
		return parseData(json, new TypeToken<BaseResponseBean<MailOrderDetailBean>>() {
		});
	}

	/** Data of a reply, or null when the text does not parse. */
	static <T> T parseData(String json, TypeToken<BaseResponseBean<T>> type) {
		return JsonUtils.parseData(json, type.getType());
	}

	/**
	 * 订单状态文字。状态码与主版本邮购订单相同，沿用其状态表
	 */
	public static String getStatusText(int status, int subStatus) {
		return com.fendenix.advert.mine.order.postorder.MailOrderApi.getStatusText(status, subStatus);
	}
}
