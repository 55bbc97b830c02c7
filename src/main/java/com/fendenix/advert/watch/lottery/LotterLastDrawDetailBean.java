/*
 * Holds the details of one draw: its code and display number, weekday and date, three stock
 * indexes, three drawn numbers, the first and second prize list and the third prize entry.
 */
package com.fendenix.advert.watch.lottery;

import com.mz.platform.base.BaseBean;

import java.util.List;

public class LotterLastDrawDetailBean extends BaseBean {
	private static final long serialVersionUID = 702177988273049368L;
	public long LotteryCode;
	public int DrawWeekDay;		//某天如周五,周六,周日
    public String DrawDate;		//开奖日期
	public String StockIndex1;
	public String StockIndex2;
	public String StockIndex3;
	public String LotteryNumber1;
	public String LotteryNumber2;
	public String LotteryNumber3;
	public List<LotteryFirstSecondPrizeBean> LotteryList;
	public LotteryThirdPrizeBean LotteryLevel3;
	public String LotteryCodeView;  //开奖期号
}
