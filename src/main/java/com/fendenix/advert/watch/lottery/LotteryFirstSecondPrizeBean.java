/*
 * One winner entry of a draw, giving the level name, account, and cash and VIP amounts, stored in
 * LotteryLastDrawDetailBean.LotteryList.
 */
package com.fendenix.advert.watch.lottery;

import com.mz.platform.base.BaseBean;

public class LotteryFirstSecondPrizeBean extends BaseBean {

	private static final long serialVersionUID = -3537096585239177951L;

	public String LotteryLevelName;
	public double WinCashAmount;
	public String UserAccount;
	public int WinVipAmount;

}
