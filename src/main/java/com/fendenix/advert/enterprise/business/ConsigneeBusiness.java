/*
 * Parses a JSON array of consignee records into an ArrayList of ConsigneeInfoBean.
 */
package com.fendenix.advert.enterprise.business;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fendenix.bean.ConsigneeInfoBean;

import java.util.ArrayList;

/**
 *  收货信息 business
 */
public class ConsigneeBusiness {

	/**
	 * 收货信息列表
	 * @param json
	 * @return
	 */
	public static ArrayList<ConsigneeInfoBean> parseConsignee(String json){
		ArrayList<ConsigneeInfoBean> list = new ArrayList<>();
		try {
			// On an exception the empty list is kept. A null or empty string makes Gson return
			// null, which replaces the list.
			list = new Gson().fromJson(json, new TypeToken<ArrayList<ConsigneeInfoBean>>(){}.getType());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
}
