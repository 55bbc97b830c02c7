package com.mz.mall.enterprise.business;

import android.content.Context;

import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.async.RequestManager;
import com.mz.platform.util.async.RequestParams;
import com.fendenix.advert.api.ApiUrls;

import org.json.JSONObject;

/**
 * 商品咨询接口：用户留言
 */
public class ConsultApi {

	public static final String SUBMIT_USER_MESSAGE = ApiUrls.SUBMIT_USER_MESSAGE;

	/**
	 * 提交用户留言，返回请求序列号
	 */
	public static String submitUserMessage(Context context, long orgProductCode, int consultType, String message,
			ApiCallback<JSONObject> callback) {
		RequestParams params = new RequestParams();
		params.put("OrgCode", orgProductCode);
		params.put("Type", consultType);
		params.put("Content", message);
		return RequestManager.getInstance(context).post(SUBMIT_USER_MESSAGE, params, callback);
	}
}
