/*
 * Carries the number of orders in each state (pending payment, delivery, receipt, closed and
 * returning) as public int fields.
 */
package com.mz.mall.mine.mailorder;

import com.mz.platform.base.BaseBean;

public class MailOrderCountBean extends BaseBean
{
	private static final long serialVersionUID = 7240009795646299983L;
	
	public int PendingPayCount;
	
	public int PendingDeliverCount;
	
	public int PendingReceiveCount;
	
	public int TransCloseCount;
	
	public int ReturningCount;
	
}
