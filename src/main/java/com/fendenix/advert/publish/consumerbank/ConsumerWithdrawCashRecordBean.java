/*
 * Carries one withdrawal record as Gson fills it. Field names must match the JSON keys exactly,
 * because Gson maps them by name.
 */
package com.fendenix.advert.publish.consumerbank;

import com.mz.platform.base.BaseBean;

public class ConsumerWithdrawCashRecordBean extends BaseBean
{
	
	private static final long serialVersionUID = -7218707817538264569L;
	
	public double CashAmount;
	
	public String AccountNo;
	
	public String AccountName;
	
	public String ShowTime;
	
	public int AccountType;
	
	public String Comment;
	
	public int Status;
	
}
