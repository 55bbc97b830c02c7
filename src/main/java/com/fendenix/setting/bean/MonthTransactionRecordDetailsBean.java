package com.fendenix.setting.bean;

import com.fendenix.base.BaseBean;

/**
 * Description 
 *            交易记录详情列表的bean类
 */
public class MonthTransactionRecordDetailsBean extends BaseBean {

	/**
	 * Changing this id stops older serialized instances from being read back. Keep it fixed unless
	 * the layout changes incompatibly.
	 */
	private static final long serialVersionUID = 1L;

	// 订单名称
	public String OrderName;
	// 订单时间
	public String OrderTime;
	// 订单状态
	public int OrderStatus;
	// 订单号码
	public String OrderSerialNo;
	// 订单类型
	public int OrderType;
	// 订单总价
	public double OrderTotal;
	// 统计总价
	public double StatisticalTotal;
}
