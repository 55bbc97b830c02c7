/*
 * Holds one top-up record: its time, the money paid and the points received, both amounts as
 * doubles.
 */
package com.fendenix.advert.enterprise.bean;

import com.fendenix.base.BaseBean;

public class GoldInfoBean extends BaseBean {
	private static final long serialVersionUID = 1L;
	/**
	 * 充值时间
	 */
	public String Time;
	/**
	 * 充值金额
	 */
	public double Money;
	/**
	 * 充值积分
	 */
	public double Integral;
}
