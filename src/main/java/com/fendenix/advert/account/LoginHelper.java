/*
 * Login helpers shared by the account screens. Password and code logins post JSON requests through
 * RequestManager and return the string that postJson gives back. getCachedLogin parses the
 * response stored under "login" and copies its data into several AppConfig globals. Portraits are
 * kept in Preferences under a key built from the user name.
 */
package com.fendenix.advert.account;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.mz.platform.base.BaseResponseBean;
import com.mz.platform.util.Preferences;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.async.RequestManager;
import com.mz.platform.util.async.RequestParams;
import com.fendenix.advert.api.ApiUrls;
import com.fendenix.advert.api.AppConfig;
import com.fendenix.advert.mine.PermissionManager;

import java.lang.reflect.Type;

import org.json.JSONObject;

public class LoginHelper
{
	/**
	 * 从缓存中读取登录信息
	 */
	public static LoginBean getCachedLogin(Context context)
	{
		// Callers such as RegistLoginCallback write the raw login response under this key before
		// calling here.
		String loginStr = Preferences.getInstance(context).getString("login", "");
		LoginBean loginBean = new LoginBean();

		// No cached string gives null. If parsing throws, the empty LoginBean created above is
		// returned instead.
		if (!TextUtils.isEmpty(loginStr))
		{
			try
			{
				Type resultType = new LoginBeanTypeToken().getType();
				Gson gson = new Gson();
				BaseResponseBean<LoginBean> respBean = gson.fromJson(loginStr, resultType);
				
				loginBean = respBean.Data;
				// Every listed AppConfig field ends up pointing at the same parsed object, so a
				// change made through one of them is seen through all the others.
				AppConfig.currentLogin = AppConfig.CustomerInfo = AppConfig.customerInfo = AppConfig.UserSession = AppConfig.userSession = respBean.Data;
				// Sex is filled from Gender here, so readers of Sex depend on this copy having
				// run.
				AppConfig.currentLogin.Sex = AppConfig.currentLogin.Gender;
				
				// The portrait is saved only when AppConfig.locationEnabled is false.
				if (!AppConfig.locationEnabled)
				{
					String userName = AppConfig.currentLogin != null ? AppConfig.currentLogin.UserName : null;
					String portrait = respBean.Data != null ? respBean.Data.PhotoUrl : null;
					savePortrait(context, userName, portrait);
				}
				
				// Runs after the globals are set, so the refresh sees the new login.
				PermissionManager.refreshPermissions();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		else
		{
			loginBean = null;
		}

		return loginBean;
	}

	/**
	 * 密码登录
	 * 
	 * @param context
	 * @param phoneNum
	 * @param password
	 */
	public static String loginByPassword(Context context, String phoneNum, String password,
			ApiCallback<JSONObject> callback)
	{
		// The device token is cleared before each password login.
		AppConfig.deviceToken = null;

		RequestParams params = new RequestParams();
		params.put("UserAccount", phoneNum);
		params.put("Password", password);

		// This flag is sent as a request parameter with the value of AppConfig.pushEnabled.
		params.put("key_rsa_encrypt", AppConfig.pushEnabled);

		return RequestManager.getInstance(context).postJson(ApiUrls.loginUrl, params, callback);
	}

	/**
	 * Same flow as loginByPassword, but it sends a code and a login type to the code-login URL.
	 */
	public static String loginByCode(Context context, String code, int loginType, ApiCallback<JSONObject> callback)
	{
		AppConfig.deviceToken = null;

		RequestParams params = new RequestParams();
		params.put("Code", code);
		params.put("LoginType", loginType);

		params.put("key_rsa_encrypt", AppConfig.pushEnabled);

		return RequestManager.getInstance(context).postJson(ApiUrls.codeLoginUrl, params, callback);
	}

	public static String portraitKey(String userName)
	{
		// For example, "alice" gives "aliceuserPortrait". A null or empty name gives null, and the
		// save and read methods below treat that as no key.
		return TextUtils.isEmpty(userName) ? null : (userName + "userPortrait");
	}

	public static void savePortrait(Context c, String userName, String portrait)
	{
		Preferences pref = Preferences.getInstance(c);
		String key = portraitKey(userName);
		// Without a user name, nothing is written.
		if (!TextUtils.isEmpty(key))
		{
			pref.commitString(key, portrait);
		}
	}

	public static String getPortrait(Context c, String userName)
	{
		Preferences pref = Preferences.getInstance(c);
		String key = portraitKey(userName);
		// Without a user name the result is "", the same value returned when nothing has been
		// stored.
		if (TextUtils.isEmpty(key))
		{
			return "";
		}
		return pref.getString(key, "");
	}
}
