/*
 * Holds one order count per exchange-order state, each as a separate integer, for a single summary
 * response.
 */
package com.mz.mall.enterprise.exchangeorder;

import com.mz.platform.base.BaseBean;

public class ExchangeOrderCountBean extends BaseBean {
	private static final long serialVersionUID = -8794788514218785353L;
	public int PendingPayCount;	//待付款订单数量
	public int PendingExchangeCount;	//待兑换订单数
	public int ExchangeSucceedCount;	//兑换成功订单数量
	public int ExchangeCancelledCount;	//已取消订单数量
}
