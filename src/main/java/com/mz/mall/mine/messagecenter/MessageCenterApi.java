package com.mz.mall.mine.messagecenter;

import android.content.Context;

import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.async.RequestManager;
import com.mz.platform.util.async.RequestParams;
import com.fendenix.advert.api.ApiUrls;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 消息中心接口。每个方法返回请求序列号
 */
public class MessageCenterApi {

	static final String MSG_INDEX = ApiUrls.MALL_MSG_INDEX;
	static final String MSG_READ = ApiUrls.MALL_MSG_READ;

	/** 各类消息的数量与是否存在 */
	public static String requestIndex(Context context, ApiCallback<JSONObject> callback) {
		return RequestManager.getInstance(context).get(MSG_INDEX, callback);
	}

	/** 标记一条消息已读 */
	static String markRead(Context context, int type, long msgId, ApiCallback<JSONObject> callback) {
		RequestParams params = new RequestParams();
		params.put("Type", type);
		JSONArray ids = new JSONArray();
		ids.put(msgId);
		params.put("MsgIds", ids);
		return RequestManager.getInstance(context).post(MSG_READ, params, callback);
	}
}
