/*
 * Parses a paged list of screen adverts from JSON into a PagesBean of ScreenAdvertAnalysisBean.
 */
package com.fendenix.advert.enterprise.business;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fendenix.advert.enterprise.bean.ScreenAdvertAnalysisBean;
import com.fendenix.bean.PagesBean;

import java.lang.reflect.Type;

/**
 * 商家我的页面 投屏展示business
 *
 */
public class AdvertDisplayBusiness {

	public static PagesBean<ScreenAdvertAnalysisBean> parseScreenAdvertAnalysisList(String result){
		PagesBean<ScreenAdvertAnalysisBean> pages;
		// A null or empty string skips parsing and returns an empty page. On a parse exception the
		// empty page assigned just before the try is returned.
		if(result == null || result.equals("")){
			pages = new PagesBean<ScreenAdvertAnalysisBean>();		
		}else {
			 pages = new PagesBean<ScreenAdvertAnalysisBean>();
			try {
						    
				Type type = new TypeToken<PagesBean<ScreenAdvertAnalysisBean>>(){}.getType();
				pages = new Gson().fromJson(result, type);				
			} catch (Exception e) {
				e.printStackTrace();
		}
	}
		return pages;				
}
	
}
