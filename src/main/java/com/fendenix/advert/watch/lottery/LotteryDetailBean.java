/*
 * Holds one ticket's detail as parsed by LotteryApi.parseLotteryDetail; LotteryDetailActivity
 * reads these public fields directly. It compares LotteryStatus with its constants 1, 2 and 3 and
 * shows LotteryNumber1 to LotteryNumber3 as the drawn numbers.
 */
package com.fendenix.advert.watch.lottery;

import com.mz.platform.base.BaseBean;

import java.util.List;

public class LotteryDetailBean extends BaseBean {

	private static final long serialVersionUID = -1839862337481063663L;
	public long LotteryCode;
	public String LotteryCodeView;
	public int BetCount;
	public int Magnification;
	public double BetSilverAmount;
	public double WinSilverAmount;
	public double WinCashAmount;
	public int WinVipAmount;
	public String LotteryNumber1;
	public String LotteryNumber2;
	public String LotteryNumber3;
	public List<BetBean> BetList;
	public int LotteryStatus;
	public String DrawTime;
	public long TicketCode;
	public String BetTime;

}
