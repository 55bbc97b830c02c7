/*
 * Parses a paged JSON list of direct-buy sales figures into a PagesBean of
 * DirectBuySalesVolumeBean.
 */
package com.fendenix.advert.enterprise.business;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fendenix.advert.enterprise.bean.DirectBuySalesVolumeBean;
import com.fendenix.bean.PagesBean;

import java.lang.reflect.Type;

/**
 * 直购销量business
 *
 */
public class DirectBuySalesAnalysisBusiness {

	public static PagesBean<DirectBuySalesVolumeBean> parseDirectBuySalesBeanList(String result){
		PagesBean<DirectBuySalesVolumeBean> pages;
		// Null or empty input returns an empty page without parsing. A parse exception leaves the
		// empty page assigned before the try.
		if(result == null || result.equals("")){
			pages = new PagesBean<DirectBuySalesVolumeBean>();
		}else {
			pages = new PagesBean<DirectBuySalesVolumeBean>();
			try {

				Type type = new TypeToken<PagesBean<DirectBuySalesVolumeBean>>(){}.getType();
				pages = new Gson().fromJson(result, type);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return pages;
	}
	
}
