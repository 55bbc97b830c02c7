/*
 * Wraps the account-security endpoints as static one-shot requests. Each method packs its
 * arguments into RequestParams under the server's field names and passes them, with an ApiUrls
 * endpoint, to the RequestManager instance for the context. It then returns the tag that postJson
 * or getJson gives back, while the response arrives later through the supplied ApiCallback. The
 * class holds no state, so its methods can be called in any order.
 */
package com.fendenix.advert.mine;

import android.content.Context;

import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.async.RequestManager;
import com.mz.platform.util.async.RequestParams;
import com.fendenix.advert.api.ApiUrls;
import com.fendenix.advert.api.AppConfig;

import org.json.JSONObject;

public class AccountSecurityApi {
	
	/**
	 * 获取账户安全信息
	 */
	public static String fetchSecurityInfo(Context context, ApiCallback<JSONObject> callback) {
        RequestManager mRequestManager = RequestManager.getInstance(context);
        // The tag only identifies this request inside RequestManager; the security data itself
        // reaches the caller through the callback.
        String requestTag= mRequestManager.postJson(ApiUrls.SECURITY_INFO, callback);
        return requestTag;
    }

	/**
	 * 发送短信验证码
	 * @param strValidateCode  验证码
	 * @param type 类型
	 */

	public static String sendValidateCode(Context context, String strValidateCode,int type,ApiCallback<JSONObject> callback) {
		RequestParams params = new RequestParams();
		params.put("ValidateCode", strValidateCode);
		// PhoneCodeType is sent as the raw int the caller gives; nothing here checks its range.
		params.put("PhoneCodeType", type);
		RequestManager mRequestManager = RequestManager.getInstance(context);
		String requestTag= mRequestManager.postJson(ApiUrls.SEND_VALIDATE_CODE, params, callback);
		return requestTag;
	}

	/**
	 * 校验短信验证码
	 * @param correctCode  短信验证码
	 */
	public static String verifySmsCode(Context context, String correctCode,ApiCallback<JSONObject> callback) {
		RequestParams params = new RequestParams();
		params.put("ValidateCode", correctCode);
		RequestManager mRequestManager = RequestManager.getInstance(context);
		String requestTag= mRequestManager.postJson(ApiUrls.CHECK_VALIDATE_CODE, params, callback);
		return requestTag;
	}

	/**
	 * 修改支付密码
	 * @param oldPayPwd 原支付密码
	 * @param newPayPwd 新支付密码
	 */
	public static String changePayPassword(Context context, String oldPayPwd,String newPayPwd,ApiCallback<JSONObject> callback) {
		// The three pay-password methods each add key_rsa_encrypt alongside the password fields,
		// taking its value from AppConfig.pushEnabled as it stands at call time; the SMS and
		// security-answer calls do not add it.
		RequestParams params = new RequestParams();
		params.put("OriginPayPwd", oldPayPwd);
		params.put("NewPayPwd", newPayPwd);
		// 添加支持RSA加密标识
        params.put("key_rsa_encrypt", AppConfig.pushEnabled);
		RequestManager mRequestManager = RequestManager.getInstance(context);
		String requestTag= mRequestManager.postJson(ApiUrls.CHANGE_PAY_PWD, params, callback);
		return requestTag;
	}
	/**
	 * 设置支付密码及安全问题
	 * @param newPayPwd  新支付密码
	 * @param secQuestion 安全问题
	 * @param secAnswer 安全答案
	 */
	public static String setSecurityQuestion(Context context, String newPayPwd,String secQuestion,String secAnswer,String securityCode,ApiCallback<JSONObject> callback) {
		RequestParams params = new RequestParams();
		params.put("PayPwd", newPayPwd);
		params.put("SecQuestion", secQuestion);
		params.put("SecAnswer", secAnswer);
    	// SecurityCode is passed through unchanged, and setSecurityQuestion, verifySecurityAnswer
    	// and resetPayPassword all send it under the same key.
    	params.put("SecurityCode",securityCode);
        // 添加支持RSA加密标识
        params.put("key_rsa_encrypt", AppConfig.pushEnabled);
		RequestManager mRequestManager = RequestManager.getInstance(context);
		String requestTag= mRequestManager.postJson(ApiUrls.SET_PAY_PWD, params, callback);
		return requestTag;
	}

	/**
	 * 获取安全问题
	 */
	public static String fetchSecurityQuestions(Context context, ApiCallback<JSONObject> callback) {
		RequestManager mRequestManager = RequestManager.getInstance(context);
		// Unlike every other call here this uses getJson, so no parameters are attached.
		String requestTag= mRequestManager.getJson(ApiUrls.SECURITY_QUESTIONS, callback);
		return requestTag;
	}

	/**
	 * 校验安全问题答案是否正确
	 */
	public static String verifySecurityAnswer(Context context, String secAnswer,String securityCode, ApiCallback<JSONObject> callback) {
		RequestParams params = new RequestParams();
		params.put("SecAnswer", secAnswer);
		params.put("SecurityCode",securityCode);
		RequestManager mRequestManager = RequestManager.getInstance(context);
		String requestTag= mRequestManager.postJson(ApiUrls.CHECK_SECURITY_ANSWER, params, callback);
		return requestTag;
	}


	/**
	 * 重设支付密码
	 */

	public static String resetPayPassword(Context context, String newPayPwd,String securityCode, ApiCallback<JSONObject> callback) {
		// Differs from changePayPassword by sending SecurityCode in place of the old password.
		RequestParams params = new RequestParams();
		params.put("NewPayPwd", newPayPwd);
		params.put("SecurityCode",securityCode);
		// 添加支持RSA加密标识
        params.put("key_rsa_encrypt", AppConfig.pushEnabled);
		RequestManager mRequestManager = RequestManager.getInstance(context);
		String requestTag= mRequestManager.postJson(ApiUrls.RESET_PAY_PWD, params, callback);
		return requestTag;
	}
}
