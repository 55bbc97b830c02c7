/*
 * Parses a paged JSON list of customer records into a PagesBean of DisplayCustomerDataBean.
 */
package com.fendenix.advert.enterprise.business;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fendenix.advert.enterprise.bean.DisplayCustomerDataBean;
import com.fendenix.bean.PagesBean;

import java.lang.reflect.Type;

/**
 * 商家我的页面 独立顾客business
 *
 */
public class DisplayCustomerBusiness{

	public static PagesBean<DisplayCustomerDataBean> parseScreenAdvertAnalysisList(String result){
		PagesBean<DisplayCustomerDataBean> pages;
		// Null or empty input returns an empty page. A Gson exception leaves the empty page set
		// just before the try.
		if(result == null || result.equals("")){
			pages = new PagesBean<DisplayCustomerDataBean>();		
		}else {
			 pages = new PagesBean<DisplayCustomerDataBean>();
			try {
						    
				Type type = new TypeToken<PagesBean<DisplayCustomerDataBean>>(){}.getType();
				pages = new Gson().fromJson(result, type);				
			} catch (Exception e) {
				e.printStackTrace();
		}
	}
		return pages;				
}
	
}
