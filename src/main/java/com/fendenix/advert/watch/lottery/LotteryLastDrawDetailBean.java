/*
 * Describes one draw for the last-draw screen: its codes, weekday and date, and three drawn
 * numbers each paired with a StockIndex string. It also holds a first/second-level winner list and
 * a separate third-level bean. LotteryMainActivity fills it through parseLastDrawDetail.
 */
package com.fendenix.advert.watch.lottery;

import com.mz.platform.base.BaseBean;

import java.util.List;

public class LotteryLastDrawDetailBean extends BaseBean {

	private static final long serialVersionUID = 702177988273049368L;
	public long LotteryCode;
	public String LotteryCodeView;
	public int DrawWeekDay;
	public String DrawDate;
	public String LotteryNumber1;
	public String StockIndex1;
	public String LotteryNumber2;
	public String StockIndex2;
	public String LotteryNumber3;
	public String StockIndex3;
	public List<LotteryFirstSecondPrizeBean> LotteryList;
	public LotteryThirdPrizeBean LotteryLevel3;

}
