/*
 * Payment result for a deposit order, as DepositPayResultActivity reads it: company, title, count,
 * serial number, amount, pay status, and a numeric payment type that is mapped to labels there.
 */
package com.fendenix.advert.publish.deposit;

import com.mz.platform.base.BaseBean;

/**
 * @ClassName: DepositPayResultBean
 * @Description: 保证金支付结果
 */
public class DepositPayResultBean extends BaseBean {
	
	/**
	 * 公司
	 */
	public String EnterpriseName;
	/**
	 * 订单名称
	 */
	public String Title;
	/**
	 * 产品数量
	 */
	public int ItemCount;
	public String OrderSerialNo;
	public String OrderTime;
	public double OrderAmount;
	public double UnitPrice;
	public int OrderStatus;
	public int PayStatus;
	public int PaymentType;
}
