/*
 * Requests a customer's silver-coin statistics for a time range, one page at a time, from a
 * caller-given URL. It also parses the paged reply by hand with org.json into items that each
 * carry an integral and a record time.
 */
package com.fendenix.advert.user.business;

import android.content.Context;

import com.fendenix.advert.user.bean.SeeAdvertisingStatisticsBean;
import com.fendenix.bean.PagesBean;
import com.fendenix.utils.http.HttpUtil;
import com.fendenix.utils.http.JsonHttpResponseHandler;
import com.fendenix.utils.http.RequestParams;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/***
 * 个人银币统计
 */
public class AdvertUserSliverInfoBusiness {

	public static void getAdvertUserSliverInfo(Context mContext, String url,
			int CustomerId, String startTime, String endTime, int pageIndex,
			int pageSize, JsonHttpResponseHandler responseHandler) {
		RequestParams params = new RequestParams();
		params.put("customerId", CustomerId);
		// The time bounds and paging values are forwarded unchanged; nothing here validates the
		// range or the page numbers.
		params.put("startTime", startTime);
		params.put("endTime", endTime);
		params.put("pageIndex", pageIndex);
		params.put("pageSize", pageSize);
		HttpUtil.getInstance(mContext).get(url, params, responseHandler);
	}

	public static PagesBean<SeeAdvertisingStatisticsBean> parseAdvertUserSliver(
			String reponse) {
		// Absent paging keys become 0. A missing PagedList gives an empty list. Invalid JSON
		// leaves PagedList unassigned, because the exception comes before the list is created.
		PagesBean<SeeAdvertisingStatisticsBean> bean = new PagesBean<SeeAdvertisingStatisticsBean>();

		try {
			JSONObject obj = new JSONObject(reponse);
			bean.PageSize = (obj.optInt("PageSize"));
			bean.PageIndex = obj.optInt("PageIndex");
			bean.TotalCount = obj.optInt("TotalCount");
			bean.TotalPages = obj.optInt("TotalPages");
			JSONArray array = obj.optJSONArray("PagedList");
			bean.PagedList = new ArrayList<SeeAdvertisingStatisticsBean>();

			// Each array element is copied in order with no filtering, so the list has one item
			// per element.
			for (int i = 0; array != null && i < array.length(); i++) {
				SeeAdvertisingStatisticsBean statisticsBean = new SeeAdvertisingStatisticsBean();
				JSONObject obj2 = array.optJSONObject(i);
				statisticsBean.Integral = obj2.optInt("Integral");
				// A missing RecordTime is stored as null, not as an empty string.
				statisticsBean.RecordTime = obj2.optString("RecordTime", null);
				bean.PagedList.add(statisticsBean);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bean;

	}
}
