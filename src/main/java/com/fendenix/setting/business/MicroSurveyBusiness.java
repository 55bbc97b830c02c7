/*
 * Loads the survey questions for SystemBase.customerId and posts one answer, with parseSurvey
 * mapping the question reply to a MicroSurveyBean. Both requests go through the shared HTTP
 * instance and report to the caller's handler.
 */
package com.fendenix.setting.business;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fendenix.contract.SystemBase;
import com.fendenix.setting.bean.MicroSurveyBean;
import com.fendenix.utils.http.HttpUtil;
import com.fendenix.utils.http.JsonHttpResponseHandler;
import com.fendenix.utils.http.RequestParams;

import java.lang.reflect.Type;

import org.json.JSONArray;

public class MicroSurveyBusiness {

	/**
	 * 获取调查问卷题目
	 */
	public static void getSurveyQuestion(Context ctx,
			JsonHttpResponseHandler httpHandler){
		RequestParams params = new RequestParams();
		params.put("customerId", SystemBase.customerId);
		HttpUtil.getInstance(ctx).get("http://service.example/api/ad/v2.1/survey/getQuestions",params, httpHandler);
	}

	public static MicroSurveyBean parseSurvey(String json) {
		MicroSurveyBean bean = new MicroSurveyBean();
		try {
			Type type = new TypeToken<MicroSurveyBean>() {}.getType();
			Gson gson = new Gson();
			// Gson returns null for null or empty input; that case and any parse exception both
			// leave the default bean, so the result is never null.
			MicroSurveyBean base = gson.fromJson(json, type);
			if(null != base){
				bean = base;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bean;
	}

	/**
	 * 回答问题
	 */
	public static void answerQuestion(Context ctx, int questionId, JSONArray answer,
			JsonHttpResponseHandler httpHandler) {
		// The question id and the chosen option ids identify the answer, and the customer id is
		// read from SystemBase at call time.
		RequestParams params = new RequestParams();
		params.put("customerId", SystemBase.customerId);
		params.put("QuestionId", questionId);
		params.put("ChosenOptionIds", answer);
		HttpUtil.getInstance(ctx).post("http://service.example/api/ad/v2.1/survey/answerQuestion",params, httpHandler);
	}
}
