/*
 * Order data for payment: order type, optional Subject and Detail, actual price as a double, and
 * order serial number.
 */
package com.fendenix.bean;

import com.fendenix.base.BaseBean;

public class OrderUnifyBean extends BaseBean {

	private static final long serialVersionUID = 1L;

	/**
	 * 订单类型
	 */
	public int OrderType;

	/**
	 * 产品名称或者兑换礼品（可以为空)
	 */
	public String Subject;

	/**
	 * 产品说明或者兑换说明（可以为空)
	 */
	public String Detail;

	/**
	 * 实际支付价格
	 */
	public double TotalPrice;

	/**
	 * 订单号
	 */
	public String OrderSerialNo;
}
