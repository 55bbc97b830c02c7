/*
 * Turns a transaction-record list reply into a PagesBean of MonthTransactionRecordBean using Gson,
 * with no network access of its own.
 */
package com.fendenix.setting.business;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fendenix.bean.PagesBean;
import com.fendenix.setting.bean.MonthTransactionRecordBean;

import java.lang.reflect.Type;

public class MonthTransactionRecordBusiness {

	
	 /**
     * 解析交易记录列表对象
     */
    public static PagesBean<MonthTransactionRecordBean> parseMonthTransactionRecordList(String result) {
    	PagesBean<MonthTransactionRecordBean> bean = new PagesBean<MonthTransactionRecordBean>();
        if (null == result || "" == result) {
            return bean;
        }
        // The whole reply string is mapped, not a "Result" field; null input or a parse error
        // returns the empty PagesBean created above.
        try {
        	Type type = new TypeToken<PagesBean<MonthTransactionRecordBean>>() {}.getType();
            Gson gson = new Gson();
            bean = gson.fromJson(result, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bean;
    }
	
}
