/*
 * Holds one month's transaction summary: the year, the month and that month's total price.
 */
package com.fendenix.setting.bean;

import com.fendenix.base.BaseBean;

/**
 * Description 
 *           交易记录列表的bean类
 */
public class MonthTransactionRecordBean extends BaseBean {

	private static final long serialVersionUID = 1L;

	// 交易年份
	public int Year;
	// 交易月份
	public int Month;
	// 交易总价
	public double TotalPrice;
}
