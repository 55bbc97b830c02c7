/*
 * Holds one lottery bet entry: ticket code, draw label, bet time, status, the silver staked, and
 * winnings in silver, cash and VIP.
 */
package com.fendenix.advert.watch.lottery;

import com.mz.platform.base.BaseBean;

public class AllLotteryBean extends BaseBean {
	private static final long serialVersionUID = 1L;
	public long TicketCode;
	public String LotteryCodeView;
	public String BetTime;// 投注时间
	public int LotteryStatus;
	public double BetSilverAmount;// 投注金额
	public double WinSilverAmount;
	public double WinCashAmount;
	public int WinVipAmount;
}
