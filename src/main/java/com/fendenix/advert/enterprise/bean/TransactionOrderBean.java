/*
 * Order record holding the amount, the serial number and a type code from 0 to 2.
 */
package com.fendenix.advert.enterprise.bean;

import com.fendenix.base.BaseBean;

//充值
public class TransactionOrderBean extends BaseBean {

	public double OrderAmount;
	public String OrderSerialNo; //订单编号
	public int OrderType;  //订单类型 0平台充值，1员工兑换，2精准直投
}
