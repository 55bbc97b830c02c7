/*
 * Serializable cash summary: balance, saved withdrawal accounts, and the personal and enterprise
 * names used when adding an account.
 */
package com.fendenix.advert.mine.money;

import com.mz.platform.base.BaseBean;

import java.util.List;

public class CustomerCashBean extends BaseBean {

	private static final long serialVersionUID = 2573787232912145201L;
	public String CashBalance;
	public List<AlipayAccountBean> AccountList;
	public String UserTrueName;
	public String EnterpriseName;

}
