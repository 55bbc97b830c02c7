/*
 * One withdrawal record: amount, bank account name and card number, order number, submit and
 * completion times, an int status and an error message.
 */
package com.fendenix.advert.user.bean;

import com.fendenix.base.BaseBean;

/*提现记录bean*/
public class WithdrawRecordBean extends BaseBean {

	private static final long serialVersionUID = 1L;
	
	public double Amount; //提现金额
	public String Title;
	public String BankAccountName;
	public String BankAccountCardNumber;
	public String OrderNumber;
	public String SubmittedTime;
	public String CompletedTime;
	public int Status;
	public String ErrorMessage;

}
