/*
 * Payment record for a consumer-bank purchase, with organisation, order, time, amount, pay type
 * and status. It also holds a yearly points summary in BankInfo, which ManagerPaymentResultView
 * turns into rows.
 */
package com.fendenix.advert.payment;

import com.mz.platform.base.BaseBean;

/**
 * 消费银行
 * 
 */
public class ConsumeBankBean extends BaseBean {

	private static final long serialVersionUID = 1L;

	/**
	 * 消费信息
	 * 
	 * 
	 */
	public class BankInfoBean extends BaseBean {
		private static final long serialVersionUID = 1L;
		public int Year;
		public double TotalConsume;
		public double TotalIntegral;
		public double WillReturn;
		public double RemainIntegral;
		public double NextRemainIntegral;
		public double NextWillReturn;
	}

	public String OrgName;
	public long OrderCode;
	public String PayTime;
	public double PayAmount;
	public long ConsumerCode;
	public String ProductName;
	public int PayType;
	public int Status;
	public String ServerLine;
	public BankInfoBean BankInfo;
}
