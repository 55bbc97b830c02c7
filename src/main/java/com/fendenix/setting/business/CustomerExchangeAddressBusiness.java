/*
 * Turns a paged JSON response into a PagesBean of CustomerExchangeAddressBean records using Gson.
 */
package com.fendenix.setting.business;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fendenix.bean.PagesBean;
import com.fendenix.setting.bean.CustomerExchangeAddressBean;

import java.lang.reflect.Type;

/**
 * Description 
 * 			联系过我的公司数据的数据处理
 */
public class CustomerExchangeAddressBusiness {

	public static PagesBean<CustomerExchangeAddressBean> parseCustomerExchangeAddressList(String result){
		PagesBean<CustomerExchangeAddressBean> mPagesBean = null;
		// The whole string is mapped onto PagesBean, not a Result member. If Gson throws, the
		// empty PagesBean created just before is returned, and null or empty input also gives a
		// new empty one.
		if(result != null && !result.equals("")){
			mPagesBean = new PagesBean<CustomerExchangeAddressBean>();
			try {
				Type collectionType = new TypeToken<PagesBean<CustomerExchangeAddressBean>>() {
				}.getType();
				mPagesBean = new Gson().fromJson(result, collectionType);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else{
			mPagesBean = new PagesBean<CustomerExchangeAddressBean>();
		}
		return mPagesBean;
	}
}
