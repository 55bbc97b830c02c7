package com.fendenix.advert.watch.redpacket;

import android.content.Context;

import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.async.RequestManager;
import com.mz.platform.util.async.RequestParams;
import com.fendenix.advert.api.ApiUrls;

import org.json.JSONObject;

/**
 * 红包喜好设置的接口：问题列表和提交答案。路径规则同ApiUrls（/api/名称）。
 */
public class RequestSender {

	static final String QUESTION_LIST = ApiUrls.RED_PACKET_QUESTION_LIST;
	static final String ADD_ANSWER = ApiUrls.RED_PACKET_ADD_ANSWER;

	/**
	 * 获取喜好问题列表，Data为TrueFavouriteSetBean
	 */
	public static String getQuestionList(Context context, ApiCallback<JSONObject> callback) {
		return RequestManager.getInstance(context).getJson(QUESTION_LIST, callback);
	}

	/**
	 * 提交一个问题的答案（QuestionId、ChosenOptionIds）
	 */
	public static String addAnswer(Context context, RequestParams params, ApiCallback<JSONObject> callback) {
		return RequestManager.getInstance(context).postJson(ADD_ANSWER, params, callback);
	}
}
