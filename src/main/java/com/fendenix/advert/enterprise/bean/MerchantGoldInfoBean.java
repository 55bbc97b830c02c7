/*
 * Holds a merchant's points totals, namely total, remaining, frozen and consumed, all as doubles,
 * plus a grade. None of the totals is computed from the others here.
 */
package com.fendenix.advert.enterprise.bean;

import com.fendenix.base.BaseBean;

public class MerchantGoldInfoBean extends BaseBean {
	private static final long serialVersionUID = 4375729520136069945L;
	/**
	 * 总积分
	 */
	public double TotalIntegral;
	/**
	 * 剩余积分
	 */
	public double RemainingIntegral;
	/**
	 * 冻结积分
	 */
	public double FrozenIntegral;
	/**
	 * 消耗积分
	 */
	public double ConsumptionIntegral;

	/**
	 * 等级
	 */
	public int Grade;
}
