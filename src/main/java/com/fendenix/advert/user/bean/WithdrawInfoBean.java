/*
 * Data for the withdrawal page: balance, bound bank account details, minimum withdrawal amount,
 * whether withdrawal is allowed now, and a page tip.
 */
package com.fendenix.advert.user.bean;

import com.fendenix.base.BaseBean;

/*我的账户-提现 账户信息bean*/
public class WithdrawInfoBean extends BaseBean {

	private static final long serialVersionUID = 1L;
	
	public double Balance;
	public String BankAccountName;
	public String BankAccountCardNumber;
	public String BankCity;
	public String BankBranch;
	public double MinToWithdraw; //提现限制最小金额
	public boolean IsTimeToWithdraw; //是否可提现
	/**
	 * Starts at 0, the value left when no account id has been set.
	 */
	public int BankAccountId = 0; //账户Id
	public String BandProvince; //开户行省份
	
	public String PageTip;
}
