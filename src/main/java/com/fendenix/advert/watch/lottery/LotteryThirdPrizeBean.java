/*
 * Summary of one prize level: its name, the number of winners and the silver amount.
 */
package com.fendenix.advert.watch.lottery;

import com.mz.platform.base.BaseBean;

public class LotteryThirdPrizeBean extends BaseBean{

	private static final long serialVersionUID = 1842657827749782818L;
	
	public String LotteryLevelName;			//奖等
	public long LuckyUserCount;				//中奖人数
	public double SilverAmount;				//银币数量
	
}
