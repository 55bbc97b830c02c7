package com.fendenix.advert.publish.shopmgr.silver;

import com.mz.platform.base.BaseBean;

/**
 * Order counts by status. Success and closed counts are split into today, yesterday and this
 * month.
 */
public class PostExchangeStatusBean extends BaseBean {// 统计信息

	public int PendingPayCount;//待支付
	public int PendingDeliverCount;//待发货

	
	public int SuccessTodayCount;//换货成功今天
	public int SuccessYesterdayCount;//换货成功昨天
	public int SuccessMonthCount;//换货成功本月
	
	public int ClosedTodayCount;// 今天已关闭
	public int ClosedYesterdayCount;// 昨天已关闭
	public int ClosedMonthCount;// 本月已关闭
	
}
