/*
 * Record of one recharge entry: its timestamp, the number of direct ads, the unit price and the
 * amount spent.
 */
package com.fendenix.advert.enterprise.bean;

import com.fendenix.base.BaseBean;

public class RechargeBean extends BaseBean {
	private static final long serialVersionUID = 1L;
	public long Time;         //时间戳
	public long AdsCount;     //直投次数
	public double UnitPrice;  //单价
	public double Cost;		  //花费金额

}
