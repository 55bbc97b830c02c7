/*
 * Builds the requests for a merchant's precisely targeted direct ads and parses the replies. Each
 * request method fills a RequestParams and hands it to the shared HttpUtil instance with the
 * caller's JsonHttpResponseHandler, so the result comes back asynchronously through that handler.
 * The caller then passes the response text to parseAdDetail. saveAds flattens a PushAdBean into
 * form fields and turns its nested lists into JSON arrays through listToStr.
 */
package com.fendenix.advert.enterprise.business;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fendenix.advert.enterprise.bean.AreaBean;
import com.fendenix.advert.enterprise.bean.PushAdBean;
import com.fendenix.advert.enterprise.bean.QuestionAnswerBean;
import com.fendenix.bean.BaseResponseFor2;
import com.fendenix.contract.SystemBase;
import com.fendenix.utils.http.HttpUtil;
import com.fendenix.utils.http.JsonHttpResponseHandler;
import com.fendenix.utils.http.RequestParams;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 精准直投商家广告接口
 *
 */
public class AccuracyDirectAdsBusiness {

	/**
	 * 查看广告详情
	 * @param context
	 * @param AdId
	 * @param responseHandler
	 */
	public static void getAccuracyDirectAdsDetails(Context context,int AdId,JsonHttpResponseHandler responseHandler){
		// The customer id comes from the static SystemBase.customerId rather than from a
		// parameter, so it must be set before this is called.
		RequestParams params = new RequestParams();
		params.put("customerId", SystemBase.customerId);
		params.put("AdId", AdId);
		HttpUtil.getInstance(context).get("http://service.example/api/ad/v2.1/directAd/details", params, responseHandler);
	}

	/**
	 * 解析广告详情
	 * @param response
	 * @return
	 */
	public static PushAdBean parseAdDetail(String response){
		// The empty bean is the fallback, so the caller never gets null: a parse exception or a
		// missing Value both leave it in place.
		PushAdBean pushAdBean = new PushAdBean();
		try {
			// The anonymous TypeToken subclass keeps the generic argument, so Gson builds
			// PushAdBean objects for Value rather than plain maps.
			Type type = new TypeToken<BaseResponseFor2<PushAdBean>>(){}.getType();
			BaseResponseFor2<PushAdBean> result = new Gson().fromJson(response, type);
			if(result != null && result.Value!=null)
				pushAdBean = result.Value;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return pushAdBean;
	}

	/**
	 * 编辑、重投广告数据
	 * @param context
	 * @param customerId
	 * @param AdId
	 * @param type: 4：重投，其他：编辑
	 * @param responseHandler
	 */
	public static void getAccuracyDirectAdsEditData(Context context,int customerId,int AdId,int type,JsonHttpResponseHandler responseHandler){
		RequestParams params = new RequestParams();
		params.put("customerId", customerId);
		params.put("AdId", AdId);
		// Type 4 sends a POST to the re-post endpoint. Any other value, for example 1, sends a GET
		// for the edit data with the same two parameters.
		if(type == 4){//重投
			HttpUtil.getInstance(context).post("http://service.example/api/ad/v2.1/directAd/rePost", params, responseHandler);
		}else{//编辑
			HttpUtil.getInstance(context).get("http://service.example/api/ad/v2.1/directAd/getEditData", params, responseHandler);
		}
	}

	/**
	 * Sends every field of the ad as form parameters in one POST. Action is passed through
	 * untouched, and the ad id comes from the bean, not from a separate argument.
	 */
	public static void saveAds(Context context,int customerId,int Action,PushAdBean pushAdBean,JsonHttpResponseHandler responseHandler){
		RequestParams params = new RequestParams();
		params.put("customerId", customerId);
		params.put("AdId", pushAdBean.AdId);
		params.put("Action", Action);
		params.put("AdName", pushAdBean.AdName);
		params.put("AdContent", pushAdBean.AdContent);
		params.put("LinkUrl", pushAdBean.LinkUrl);
		//填充广告图片的Id
		JSONArray pictureIdsArray = new JSONArray();
		// A null PictureIds list still sends an empty array, and ids keep their list order.
		if(pushAdBean.PictureIds!=null){
			for(int i=0;i<pushAdBean.PictureIds.size();i++){
				pictureIdsArray.put(pushAdBean.PictureIds.get(i));
			}
		}

		params.put("PictureIds",pictureIdsArray);
		params.put("TargetUsersCount",pushAdBean.TargetUsersCount);
		params.put("StartTime", pushAdBean.StartTime);
		params.put("EndTime", pushAdBean.EndTime);
		params.put("PostGender", pushAdBean.PostGender);
		params.put("PostMinAge", pushAdBean.PostMinAge);
		params.put("PostMaxAge", pushAdBean.PostMaxAge);
		// When the show flag is false, the key is still sent, with an empty string, so the server
		// receives the field in both cases.
		if(pushAdBean.IsShowAdEnterprisePhone){//显示联系电话
			params.put("AdEnterprisePhone", pushAdBean.AdEnterprisePhone);
		}else{
			params.put("AdEnterprisePhone", "");
		}
		if(pushAdBean.IsShowAdEnterpriseAddress){//显示商家地址
			params.put("AdEnterpriseAddress", pushAdBean.AdEnterpriseAddress);
		}else{
			params.put("AdEnterpriseAddress", "");
		}
		// Each location and each survey answer becomes a JSON object in an array. A null list
		// gives a null value here.
		params.put("PostLocations", listToStr(pushAdBean.PostLocations, new TypeToken<AreaBean>(){}.getType()));
		params.put("PostSurveyOptions", listToStr(pushAdBean.PostSurveyOptions, new TypeToken<QuestionAnswerBean>(){}.getType()));
		HttpUtil.getInstance(context).post("http://service.example/api/ad/v2.1/directAd/save", params, responseHandler);
	}
	/**
	 * List转Str
	 * @param list
	 * @param type
	 * @return
	 */
	private static JSONArray listToStr(List<? extends Object> list , Type type) {
		// Returns null for a null list or type. The type is the element type, not the list type,
		// because each element is serialized on its own.
		if(list == null || type == null){
			return null;
		}
		JSONArray jsonArray = new JSONArray();
		String json ;
		for(int i = 0 ; i < list.size() ; i ++){
			// Each element goes through Gson and is parsed back into a JSONObject, so the array
			// holds objects rather than quoted JSON strings.
			json = new Gson().toJson(list.get(i), type);
			try {
				JSONObject itemObject = new JSONObject(json);
				jsonArray.put(itemObject);
			} catch (JSONException e) {
				e.printStackTrace();
				// One element that fails to parse drops the whole array and returns null rather
				// than a partial one.
				return  null;
			}

		}
		return jsonArray;
	}

}
