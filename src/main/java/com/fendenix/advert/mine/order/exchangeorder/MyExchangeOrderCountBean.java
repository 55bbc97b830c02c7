/*
 * Holds four order counts by stage: awaiting payment, awaiting pickup, closed, and picked up.
 */
package com.fendenix.advert.mine.order.exchangeorder;

import com.mz.platform.base.BaseBean;

public class MyExchangeOrderCountBean extends BaseBean {
	private static final long serialVersionUID = 1L;

	/**
	 * 待付款订单
	 */
	public int PendingPayCount;

	/**
	 * 待领取
	 */
	public int PendingExchangeCount;

	/**
	 * 关闭
	 */
	public int ExchangeCancelledCount;

	/**
	 * 领取成功
	 */
	public int ExchangeSucceedCount;

}
