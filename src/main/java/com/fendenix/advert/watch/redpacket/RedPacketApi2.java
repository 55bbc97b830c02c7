/*
 * Static helpers for the red packet detail and blessing record endpoints. Each request method
 * hands a fixed URL from ApiUrls and the caller's parameters to RequestManager.getJson. The caller
 * later passes the response text to the matching parse method, which uses Gson to unwrap the Data
 * field of a BaseResponseBean envelope.
 */
package com.fendenix.advert.watch.redpacket;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mz.platform.base.BaseResponseBean;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.async.RequestManager;
import com.mz.platform.util.async.RequestParams;
import com.fendenix.advert.api.ApiUrls;

import org.json.JSONObject;

/**
 * 红包接口
 *
 */
public class RedPacketApi2 {

	/**
	 * 解析红包详情
	 * @param jsonStr
	 * @return
	 */
	public static RedPacketRecordDetailBean parseRedPacketDetail(String jsonStr){
	    // Starts with an empty bean, so the method returns it instead of null when the JSON is
	    // null, has no Data or fails to parse; a parse exception is printed and swallowed.
	    RedPacketRecordDetailBean userBean = new RedPacketRecordDetailBean();
	    try {
        	Gson gson = new Gson();
        	BaseResponseBean<RedPacketRecordDetailBean> responseBean = gson.fromJson(jsonStr, new TypeToken<BaseResponseBean<RedPacketRecordDetailBean>>(){}.getType());
			if(responseBean != null && responseBean.Data != null){
				userBean = responseBean.Data;
			}
	    } catch (Exception e) {
	        e.printStackTrace();
        }
	    return userBean;
	}
	/**
	 * 红包详情
	 */
	public static String requestRedPacketDetail(Context context, RequestParams requestParams, ApiCallback<JSONObject> apiCallback) {
		// Returns whatever RequestManager.getJson returns; the JSON result arrives later through
		// apiCallback.
		return RequestManager.getInstance(context).getJson(ApiUrls.RED_PACKET_RECORD_DETAIL, requestParams, apiCallback);
	}
	
	/**
	 * Same unwrap-with-fallback as parseRedPacketDetail, applied to the blessing red packet record
	 * envelope.
	 */
	public static BlessRedPacketRecordBean parseBlessRedPacketRecord(String jsonStr){
	    BlessRedPacketRecordBean userBean = new BlessRedPacketRecordBean();
	    try {
        	Gson gson = new Gson();
        	BaseResponseBean<BlessRedPacketRecordBean> pagedData = gson
        			.fromJson(jsonStr, new TypeToken<BaseResponseBean<BlessRedPacketRecordBean>>(){}.getType());
        	if(pagedData != null && pagedData.Data != null){
        		userBean = pagedData.Data;
        	}
	    } catch (Exception e) {
	        e.printStackTrace();
        }
	    return userBean;
	}
	/**
	 * 祝福红包领取记录
	 */
	public static String requestBlessRedPacketRecord(Context context, RequestParams requestParams, ApiCallback<JSONObject> apiCallback) {
		return RequestManager.getInstance(context).getJson(ApiUrls.BLESS_RED_PACKET_RECORD, requestParams, apiCallback);
	}
	
}
