/*
 * Parses a paged silver-coin history reply by hand with org.json. It copies the paging counters
 * and keeps only those PagedList entries whose GeneratedType is 1. Because of that filter,
 * PagedList can hold fewer items than PageSize or TotalCount suggest.
 */
package com.fendenix.advert.user.business;

import com.fendenix.advert.user.bean.AdvertUserIntergalBean;
import com.fendenix.bean.PagesBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdvertUserSliverDayDetailBusiness {
	/*************************************************************************************************
	 * 
	 * 银币分割线
	 * 
	 ************************************************************************************************/

	/**
	 * 解析广告会员个人中心到账银币的对象
	 */
	public static PagesBean<AdvertUserIntergalBean> parseAdvertUserSliverDay(String response) {
		// The returned bean is never null. If response is not valid JSON, the paging fields keep
		// their defaults and PagedList is not assigned, because the exception comes before the
		// list is created.
		PagesBean<AdvertUserIntergalBean> bean = new PagesBean<AdvertUserIntergalBean>();
		try {
			JSONObject obj = new JSONObject(response);
			bean.PageSize = (obj.optInt("PageSize"));
			bean.PageIndex = obj.optInt("PageIndex");
			bean.TotalCount = obj.optInt("TotalCount");
			bean.TotalPages = obj.optInt("TotalPages");
			JSONArray array = obj.optJSONArray("PagedList");
			bean.PagedList = new ArrayList<AdvertUserIntergalBean>();
			// The null check sits in the loop condition, so a reply without PagedList produces an
			// empty list instead of throwing.
			for (int i = 0; array != null && i < array.length(); i++) {
				AdvertUserIntergalBean advertUserIntergalBean = new AdvertUserIntergalBean();
				JSONObject objone = array.optJSONObject(i);

                // For entries with GeneratedType 1, 2 and 1, only the first and third are added,
                // giving a list of two. Missing string fields become null here rather than "".
                if (objone.optInt("GeneratedType")==1) {
					 advertUserIntergalBean.Id = objone.optInt("Id");
					 advertUserIntergalBean.GeneratedIntegral = objone.optInt("GeneratedIntegral");
					 advertUserIntergalBean.Name = objone.optString("Name", null);
					 advertUserIntergalBean.GeneratedTime = objone.optString("GeneratedTime", null);
					 advertUserIntergalBean.GeneratedType = objone.optInt("GeneratedType");
					 advertUserIntergalBean.PictureId = objone.optInt("PictureId");
					 advertUserIntergalBean.PictureUrl = objone.optString("PictureUrl", null);
					 advertUserIntergalBean.EnterpriseScreenAdvertId = objone.optInt("EnterpriseScreenAdvertId");
					 advertUserIntergalBean.EnterpriseProductId  = objone.optInt("EnterpriseProductId");
					 bean.PagedList.add(advertUserIntergalBean);
				}

			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bean;

	}

}
