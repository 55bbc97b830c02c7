/*
 * Holds one lottery draw the user already has: its ticket code, lottery code and draw time.
 */
package com.fendenix.advert.payment;

import com.mz.platform.base.BaseBean;

/**
 * 已拥有抽奖结果数据
 * 
 */
public class PayLotteryBean extends BaseBean {

	private static final long serialVersionUID = 1L;
	public long TicketCode;
	public long LotteryCode;
	public String DrawTime;
}
