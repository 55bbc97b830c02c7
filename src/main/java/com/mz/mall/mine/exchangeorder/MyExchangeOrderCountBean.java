/*
 * Carries the four order counts (pending payment, pending exchange, completed, cancelled) that
 * MyExchangeOrderActivity.updateCountViews writes into its four tab labels.
 */
package com.mz.mall.mine.exchangeorder;

import com.mz.platform.base.BaseBean;

/**
 * 我的兑换 - 不同类型兑换订单数量
 */
public class MyExchangeOrderCountBean extends BaseBean {

	private static final long serialVersionUID = 1L;

	/**
	 * 已取消数量
	 */
	private int ExchangeCancelledCount;

	/**
	 * 兑换完成数量
	 */
	private int ExchangeSucceedCount;

	/**
	 * 待兑换数量
	 */
	private int PendingExchangeCount;

	/**
	 * 待支付数量
	 */
	private int PendingPayCount;

	/**
	 * Each getter feeds one tab label. Counts left unset default to 0, so the label shows "0"
	 * instead of staying blank.
	 */
	public int getExchangeCancelledCount() {
		return ExchangeCancelledCount;
	}

	public int getExchangeSucceedCount() {
		return ExchangeSucceedCount;
	}

	public int getPendingExchangeCount() {
		return PendingExchangeCount;
	}

	public int getPendingPayCount() {
		return PendingPayCount;
	}

	public void setExchangeCancelledCount(int exchangeCancelledCount) {
		ExchangeCancelledCount = exchangeCancelledCount;
	}

	public void setExchangeSucceedCount(int exchangeSucceedCount) {
		ExchangeSucceedCount = exchangeSucceedCount;
	}

	public void setPendingExchangeCount(int pendingExchangeCount) {
		PendingExchangeCount = pendingExchangeCount;
	}

	public void setPendingPayCount(int pendingPayCount) {
		PendingPayCount = pendingPayCount;
	}

}
