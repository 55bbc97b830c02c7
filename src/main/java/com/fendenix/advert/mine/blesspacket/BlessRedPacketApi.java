/*
 * Static helpers for the bless red packet screens: the get methods issue JSON GET requests through
 * the shared RequestManager and hand the reply to an ApiCallback, while the parse methods turn a
 * raw response string into a bean. Each parser reads the body as a BaseResponseBean wrapper and
 * returns only its Data field. It gives null instead of throwing when the input is null or
 * malformed, so callers must check for null.
 */
package com.fendenix.advert.mine.blesspacket;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.base.BaseResponseBean;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.async.RequestManager;
import com.mz.platform.util.async.RequestParams;
import com.fendenix.advert.api.ApiUrls;

import java.util.List;

import org.json.JSONObject;

public class BlessRedPacketApi extends BaseApiHelper {
	
	/**
	 * @param context
	 * @param advertCode 广告id
	 * @param throwCode 投放id
	 * @param callback
	 */
	public static String getRedPacketDetail(Context context, long advertCode, long throwCode,ApiCallback<JSONObject> callback) {
		// Both codes go out as the AdvertCode and ThrowCode request parameters; no other
		// parameters are added.
		RequestParams params = new RequestParams();
		params.put("AdvertCode", advertCode);
		params.put("ThrowCode", throwCode);
		return RequestManager.getInstance(context).getJson(ApiUrls.RED_PACKET_DETAIL, params, callback);
	}

	/**
	 * 获取个人信息
	 * @param context
	 * @param callback
	 */
	public static String getPersonalInfo(Context context,ApiCallback<JSONObject> callback) {
		// Unlike getRedPacketDetail, no request parameters are built; only the URL is requested.
		return RequestManager.getInstance(context).getJson(ApiUrls.PERSONAL_INFO, callback);
	}
	
	public static PersonalInfoBean parsePersonalInfo(String response){
		PersonalInfoBean entity = null;
		try {
			if (response != null) {
				// The anonymous TypeToken keeps the generic argument at runtime so Gson fills Data
				// as a PersonalInfoBean rather than a generic map; any parse exception is caught
				// below and the method returns null.
				BaseResponseBean<PersonalInfoBean> baseResponseBean = new Gson().fromJson(response, new TypeToken<BaseResponseBean<PersonalInfoBean>>(){}.getType());
				entity = baseResponseBean.Data;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return entity;
	}
	
	
	/**
	 * 祝福红包模版类型
	 * @param context
	 * @param callback
	 */
	public static String getBlessTemplates(Context context,ApiCallback<JSONObject> callback) {
		return RequestManager.getInstance(context).getJson(ApiUrls.BLESS_TEMPLATES, callback);
	}
	
	public static List<RedPacketTemplateBean> parseTemplateList(String response){
		List<RedPacketTemplateBean> templates = null;
		try {
			// Here response is not checked for null: Gson returns null for null input, and the
			// following check turns that into a null result.
			BaseResponseBean<List<RedPacketTemplateBean>> baseResponseBean = new Gson().fromJson(response, new TypeToken<BaseResponseBean<List<RedPacketTemplateBean>>>(){}.getType());
			if (baseResponseBean != null) {
				templates = baseResponseBean.Data;
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return templates;
	}
	
	public static MyBlessRedPacketDetailBean parseMyRedPacketDetail(String response){
		MyBlessRedPacketDetailBean detail = null;
		try {
			if (response != null) {
				BaseResponseBean<MyBlessRedPacketDetailBean> baseResponseBean = new Gson().fromJson(response, new TypeToken<BaseResponseBean<MyBlessRedPacketDetailBean>>(){}.getType());
				detail = baseResponseBean.Data;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return detail;
	}
	
	public static SaveRedbagBean parseSaveRedbag(String response){
		SaveRedbagBean detail = null;
		try {
			if (response != null) {
				BaseResponseBean<SaveRedbagBean> baseResponseBean = new Gson().fromJson(response, new TypeToken<BaseResponseBean<SaveRedbagBean>>(){}.getType());
				detail = baseResponseBean.Data;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return detail;
	}
	
	
}
