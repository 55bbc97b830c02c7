/*
 * Turns a paged JSON reply of recharge records into a PagesBean through Gson, falling back to an
 * empty page object.
 */
package com.fendenix.advert.enterprise.business;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fendenix.advert.enterprise.bean.AccuracyDirectRechargeRecordBean;
import com.fendenix.bean.PagesBean;

import java.lang.reflect.Type;

/**
 * 直投充值记录business
 */
public class AccuracyDirectRechargeRecordsBussiness {

	public static PagesBean<AccuracyDirectRechargeRecordBean> parseList(String result){
		PagesBean<AccuracyDirectRechargeRecordBean> pages = new PagesBean<>();
		try{
			Type type = new TypeToken<PagesBean<AccuracyDirectRechargeRecordBean>>(){}.getType();
			PagesBean<AccuracyDirectRechargeRecordBean> tmp = new Gson().fromJson(result, type);
			// A page is accepted only when it carries a non-null Value. Otherwise, as on any
			// exception, the empty PagesBean made first is returned.
			if( tmp != null && tmp.Value != null){
				pages = tmp;
			}
		}catch (Exception e){
			e.printStackTrace();
		}
		return pages;
	}


}
