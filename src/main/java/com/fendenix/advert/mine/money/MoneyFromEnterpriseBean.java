package com.fendenix.advert.mine.money;

import com.mz.platform.base.BaseBean;

/**
 * 我的企业红包列表
 */
public class MoneyFromEnterpriseBean extends BaseBean {

	/**
	 * 头像URI地址
	 */
	public String IconUrl;
	/**
	 * 企业名称
	 */
	public String Name;
	/**
	 * 账户
	 */
	public String Account;
	/**
	 * 任务名称
	 */
	public String MessionName;
	/**
	 * 奖励金额
	 */
	public double Amount;
	/**
	 * 发生时间
	 */
	public String Time;



}
