/*
 * Parses a paged JSON list of direct-buy sale detail records into a PagesBean of
 * DirectBuySaleVolumeDetailsBean.
 */
package com.fendenix.advert.enterprise.business;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fendenix.advert.enterprise.bean.DirectBuySaleVolumeDetailsBean;
import com.fendenix.bean.PagesBean;

import java.lang.reflect.Type;

/**
 * 直购销售出账record business
 *
 */
public class DirectBuySalesDetailsBusiness {

	public static PagesBean<DirectBuySaleVolumeDetailsBean> parseDirectBuySaleVolumeDetailsList(String result){
		PagesBean<DirectBuySaleVolumeDetailsBean> pages;
		// Empty or null text gives an empty page. If Gson throws, the assignment inside the try is
		// skipped, so the fresh empty page is returned.
		if(result == null || result.equals("")){
			pages = new PagesBean<DirectBuySaleVolumeDetailsBean>();
		}else {
			pages = new PagesBean<DirectBuySaleVolumeDetailsBean>();
			try {

				Type type = new TypeToken<PagesBean<DirectBuySaleVolumeDetailsBean>>(){}.getType();
				pages = new Gson().fromJson(result, type);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return pages;
	}
	
}
