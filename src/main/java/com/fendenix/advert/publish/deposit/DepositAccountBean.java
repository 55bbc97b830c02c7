package com.fendenix.advert.publish.deposit;

import com.mz.platform.base.BaseBean;

/**
 * @ClassName: DepositAccountBean
 * @Description: 保证金账户
 */
public class DepositAccountBean extends BaseBean {
	
	/**
	 * 账户Id
	 */
	public String AccountId;
	/**
	 * 账户类型（1：个人 2：企业）
	 */
	public int AccountType;
	/**
	 * 账户名称（真实名字或企业名称）
	 */
	public String AccountName;
	/**
	 * 账号
	 */
	public String AccountNo;
	/**
	 * 银行类型
	 */
	public int BankType;
	/**
	 * 银行Logo
	 */
	public String BankIconUrl;
	/**
	 * 账户是否选中
	 */
	public boolean isCheck;
}
