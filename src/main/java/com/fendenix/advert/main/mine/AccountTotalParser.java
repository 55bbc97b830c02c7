package com.fendenix.advert.main.mine;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mz.platform.base.BaseResponseBean;

/**
 * Parse account total data
 * 
 */
public class AccountTotalParser {

	/**
	 * Parse account total data from the json string
	 * 
	 * @param jsonString
	 *            the json string
	 * @return the total account bean
	 */
	public static AccountTotalBean parseAccountTotal(String jsonString) {
		// Never returns null. On a parse failure or missing Data, a fresh bean with default field
		// values is returned, so callers show zeros.
		AccountTotalBean accountTotalBean = new AccountTotalBean();
		try {
			Gson gson = new Gson();
			BaseResponseBean<AccountTotalBean> accountDataBean = gson.fromJson(jsonString, new TypeToken<BaseResponseBean<AccountTotalBean>>() {
			}.getType());
			if (accountDataBean != null && accountDataBean.Data != null) {
				accountTotalBean = accountDataBean.Data;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return accountTotalBean;
	}
}
