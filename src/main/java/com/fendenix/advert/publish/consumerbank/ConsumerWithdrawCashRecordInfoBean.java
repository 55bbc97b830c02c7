/*
 * Wraps one withdrawal-list response: the records to show and the TotalAmount for the top bar.
 */
package com.fendenix.advert.publish.consumerbank;

import com.mz.platform.base.BaseBean;

import java.util.ArrayList;

public class ConsumerWithdrawCashRecordInfoBean extends BaseBean
{
	
	private static final long serialVersionUID = 8822116196833560782L;
	
	public ArrayList<ConsumerWithdrawCashRecordBean> RecordList;
	
	public double TotalAmount;
	
}
