/*
 * Holds a user's trading quota: total, remaining and frozen amounts plus a due-date string.
 * TradingLimitActivity shows the values and passes the whole bean to the buy screen as an intent
 * extra.
 */
package com.fendenix.advert.mine.trading;

import com.mz.platform.base.BaseBean;

public class TradingLimitBean extends BaseBean {
	private static final long serialVersionUID = 1L;

	private double TotalBarterQuota; // 交易额度

	private double RemainBarterQuota; // 剩余有效额度
	private double FrozenBarterQuota; // 冻结额度
	/**
	 * Raw text; TradingLimitActivity cuts any part after a dot before formatting it.
	 */
	private String DueDate; // 有效期
	
	public TradingLimitBean() {

	}

	/**
	 * Takes values in field declaration order.
	 */
	public TradingLimitBean(double totalBarterQuota, double remainBarterQuota, double frozenBarterQuota, String dueDate) {
		super();
		TotalBarterQuota = totalBarterQuota;
		RemainBarterQuota = remainBarterQuota;
		FrozenBarterQuota = frozenBarterQuota;
		DueDate = dueDate;
	}
	
	public String getDueDate() {
		return DueDate;
	}

	public double getFrozenBarterQuota() {
		return FrozenBarterQuota;
	}

	public double getRemainBarterQuota() {
		return RemainBarterQuota;
	}

	public double getTotalBarterQuota() {
		return TotalBarterQuota;
	}

	public void setDueDate(String dueDate) {
		this.DueDate = dueDate;
	}

	public void setFrozenBarterQuota(double frozenBarterQuota) {
		FrozenBarterQuota = frozenBarterQuota;
	}

	public void setRemainBarterQuota(double remainBarterQuota) {
		RemainBarterQuota = remainBarterQuota;
	}

	public void setTotalBarterQuota(double totalBarterQuota) {
		TotalBarterQuota = totalBarterQuota;
	}

}
