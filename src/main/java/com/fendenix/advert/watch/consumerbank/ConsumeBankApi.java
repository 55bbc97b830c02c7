/*
 * Static helpers for the consumer-bank endpoints, keeping no state between calls. Each get method
 * fills a RequestParams, sends it as a JSON GET to one ApiUrls endpoint through the shared
 * RequestManager, and returns the string that getJson returns; the response itself arrives through
 * the ApiCallback. Each parse method decodes a response body into a BaseResponseBean with Gson and
 * returns its Data field. The parse methods never throw: a malformed body or any other exception
 * is printed and gives null, and so does a null response, so callers must check for null.
 */
package com.fendenix.advert.watch.consumerbank;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mz.platform.base.BaseResponseBean;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.async.RequestManager;
import com.mz.platform.util.async.RequestParams;
import com.fendenix.advert.api.ApiUrls;

import java.util.List;

import org.json.JSONObject;

/***
 * 关于消费银行的接口
 * 
 */
public class ConsumeBankApi {

	/**
	 * Returns null, not an empty list, when parsing fails, and otherwise whatever Data holds,
	 * which can itself be null.
	 */
	public static List<ConsumeRecordlistBean> parseConsumeRecordList(String data) {
		List<ConsumeRecordlistBean> result = null;
		try {
			// The anonymous TypeToken subclass keeps the full generic List type, which a plain
			// class literal would erase, so Gson can build ConsumeRecordlistBean elements.
			Gson gson = new Gson();
			BaseResponseBean<List<ConsumeRecordlistBean>> response = gson.fromJson(data,
					new TypeToken<BaseResponseBean<List<ConsumeRecordlistBean>>>() {}.getType());
			if (response != null) {
				result = response.Data;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/** 根据二维码字符串 获取是否是消费银行账户 */
	public static String getConsumerCodeInfo(Context context,String consumerId,ApiCallback<JSONObject> callback) {
		// consumerId is sent unchanged under the ConsumerId key.
		RequestParams params = new RequestParams();
		params.put("ConsumerId", consumerId);
		return RequestManager.getInstance(context).getJson(ApiUrls.SCAN_CONSUMER_CODE, params, callback);
	}

	public static ScanConsumerCodeBean parseScanConsumerCode(String data) {
		ScanConsumerCodeBean result = null;
		try {
			Gson gson = new Gson();
			BaseResponseBean<ScanConsumerCodeBean> response = gson.fromJson(data,
					new TypeToken<BaseResponseBean<ScanConsumerCodeBean>>() {}.getType());
			if (response != null) {
				result = response.Data;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 获取会员中心消费银行返回 
	 */
	public static String getConsumeBankSummary(Context context, ApiCallback<JSONObject> callback) {
		// The summary endpoint is called with an empty parameter set.
		RequestParams params = new RequestParams();
		return RequestManager.getInstance(context).getJson(ApiUrls.CONSUME_BANK_SUMMARY, params, callback);
	}
	
	
	public static RewardRecordDetailBean parseRewardDetail(String data) {
		RewardRecordDetailBean result = null;
		try {
			Gson gson = new Gson();
			BaseResponseBean<RewardRecordDetailBean> response = gson.fromJson(data,
					new TypeToken<BaseResponseBean<RewardRecordDetailBean>>() {}.getType());
			if (response != null) {
				result = response.Data;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/** 获取设置 奖励 详情 */
	public static String getRewardDetail(Context context, String rewardId, ApiCallback<JSONObject> callback) {
		RequestParams params = new RequestParams();
		params.put("RewardId", rewardId);
		return RequestManager.getInstance(context).getJson(ApiUrls.REWARD_RECORD_DETAIL, params, callback);
	}

	
	
	/**
	 * 获取消费银行订单详情 
	 */
	public static String getOrderDetail(Context context, long orderCode,boolean isRefresh, ApiCallback<JSONObject> callback) {
		// OrderCode and IsRefresh are both sent with every call, so the caller always decides on
		// refresh.
		RequestParams params = new RequestParams();
		params.put("OrderCode", orderCode);
		params.put("IsRefresh", isRefresh); 
		return RequestManager.getInstance(context).getJson(ApiUrls.CONSUME_BANK_ORDER_DETAIL, params, callback);
	}
	
	
	public static ConsumeBankOrderBean parseOrder(String data) {
		ConsumeBankOrderBean result = null;
		try {
			Gson gson = new Gson();
			BaseResponseBean<ConsumeBankOrderBean> response = gson.fromJson(data,
					new TypeToken<BaseResponseBean<ConsumeBankOrderBean>>() {}.getType());
			if (response != null) {
				result = response.Data;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	


}
