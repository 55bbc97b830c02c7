/*
 * Holds the totals shown on the personal center's my-account page: balance, love-point balance,
 * money earned from ads and from fans, total earned and total withdrawn.
 */
package com.fendenix.advert.user.bean;

import com.fendenix.base.BaseBean;

/*个人中心-我的账户的账户信息bean*/
public class AccountInfoBean extends BaseBean {

	private static final long serialVersionUID = 1L;
	
	public double Balance;  //账户余额
	public double LoveMoneyBalance; //爱心积分余额
	public double TotalMoneyFromAds; //从红包总额
	public double TotalMoneyFromFans; //从粉丝挣
	public double TotalEarnedMoney; //总共已挣
	public double TotalWithdrawMoney; //已交易
}
