/*
 * Handles a merchant's advert consultations: parsing a paged list, fetching and parsing one
 * consultation, and deleting one. Requests take the enterprise id from the static
 * SystemBase.enterpriseId and deliver replies asynchronously to the caller's handler. Detail
 * replies are read from the Result field of BaseRespondBean, not from a Value field.
 */
package com.fendenix.advert.enterprise.business;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fendenix.advert.enterprise.bean.AdvertConsultBean;
import com.fendenix.bean.BaseRespondBean;
import com.fendenix.bean.PagesBean;
import com.fendenix.contract.SystemBase;
import com.fendenix.utils.http.HttpUtil;
import com.fendenix.utils.http.JsonHttpResponseHandler;
import com.fendenix.utils.http.RequestParams;

import java.lang.reflect.Type;

import org.json.JSONObject;

/**
 * 商家我的页面 广告咨询business
 *
 */
public class AdvertConsultBusiness {

	/**
	 * Never returns null. A null or empty string, a Gson result of null and a parse exception all
	 * yield an empty PagesBean.
	 */
	public static PagesBean<AdvertConsultBean> parseScreenAdvertAnalysisList(String result){
		PagesBean<AdvertConsultBean> pages;
		if(TextUtils.isEmpty(result)){
			pages = new PagesBean<>();
		}else {
		pages = new PagesBean<>();
			try {
				Type type = new TypeToken<PagesBean<AdvertConsultBean>>() {
				}.getType();
				// Trimming strips surrounding whitespace before parsing. If fromJson throws, the
				// assignment never happens and the empty page object stays.
				pages = new Gson().fromJson(result.trim(), type);
				if (pages == null) {
					pages = new PagesBean<>();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return pages;
	}

	/**
	 * 获取详细
	 * @param ctx
	 * @param id
	 * @param responseHandler
	 */
	public static void getMsgDetail(final Context ctx, int id , JsonHttpResponseHandler responseHandler) {
		// SystemBase.enterpriseId must already hold the current merchant, because it is read at
		// call time.
		RequestParams params = new RequestParams();
		params.put("enterpriseId", SystemBase.enterpriseId);
		params.put("counselId", id);
		HttpUtil.getInstance(ctx).get("http://service.example/Services/CustomerService/V2/GetAdvertCounselDetail", params,
				responseHandler);
	}

	/**
	 * 解析消息
	 * @param response
	 * @return
	 */
	public static AdvertConsultBean parseConsult(JSONObject response) {
		AdvertConsultBean consult = new AdvertConsultBean();
		try {
			Type type = new TypeToken<BaseRespondBean<AdvertConsultBean>>() {}.getType();
			BaseRespondBean<AdvertConsultBean> bean = new Gson().fromJson(response.toString(), type);
			// The consultation is taken only from Result. Any exception leaves the empty
			// AdvertConsultBean made first.
			if (bean.Result != null) {
				consult = bean.Result;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return consult;
	}

	/**
	 * 删除广告咨询
	 * @param ctx
	 * @param Id
	 * @param responseHandler
	 */
	public static void deleteAdvertCounsel(Context ctx,int Id,JsonHttpResponseHandler responseHandler){
		RequestParams params = new RequestParams();
		params.put("enterpriseId", SystemBase.enterpriseId);
		params.put("Id", Id);
		// Deletion uses POST with the same enterprise id source as the detail request, so both act
		// on the current merchant.
		HttpUtil.getInstance(ctx).post("http://service.example/Services/CustomerService/V2/DeleteAdvertCounsel", params, responseHandler);
	}
	
}
