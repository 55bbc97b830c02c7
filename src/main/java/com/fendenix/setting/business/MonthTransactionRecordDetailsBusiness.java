/*
 * Parses a monthly transaction-detail list reply into a PagesBean of
 * MonthTransactionRecordDetailsBean with Gson; it only parses and sends no request.
 */
package com.fendenix.setting.business;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fendenix.bean.PagesBean;
import com.fendenix.setting.bean.MonthTransactionRecordDetailsBean;

import java.lang.reflect.Type;

public class MonthTransactionRecordDetailsBusiness {

	
	/**
     * 解析月交易记录列表对象
     */
    public static PagesBean<MonthTransactionRecordDetailsBean> parseMonthTransactionRecordDetailsList(String result) {
    	PagesBean<MonthTransactionRecordDetailsBean> bean = new PagesBean<MonthTransactionRecordDetailsBean>();
        if (null == result || "" == result) {
            return bean;
        }
        // The TypeToken keeps the generic element type so the page items become detail beans; a
        // parse error is caught and the empty page is kept.
        try {
        	Type type = new TypeToken<PagesBean<MonthTransactionRecordDetailsBean>>() {}.getType();
            Gson gson = new Gson();
            bean = gson.fromJson(result, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bean;
    }
	
}
