/*
 * Result of a wallet shake: the money earned and whether the daily maximum has been reached.
 */
package com.fendenix.advert.user.bean;

import com.fendenix.base.BaseBean;

//钱包摇一摇挣钱返回数据
public class MoneyPickBean extends BaseBean {

	private static final long serialVersionUID = 1L;
	
	public double MoneyEarned; //挣到的钱
	public boolean IsReachedDailyMax; //已满最高金额
}
