/*
 * Data bean for one exchange order. It holds the order code, merchant and user details, status,
 * times kept as strings, silver and balance amounts, and its Products list. The adapter's row
 * listeners pass an instance to orderItemClick.
 */
package com.fendenix.advert.publish.ordermgr.exchangeorder;

import com.mz.platform.base.BaseBean;

import java.util.List;

public class MerchantExchangeOrderItem extends BaseBean {
	private static final long serialVersionUID = 4943154410040938283L;
	/**
	 * 取消时间
	 */
	public String CancelTime;

	/**
	 * 兑换单号
	 */
	public long OrderCode;

	/**
	 * 商品信息列表
	 */
	public List<Products> Products;
	/**
	 * 商户编号
	 */
	public long OrgCode;

	/**
	 * 商户名称
	 */
	public String OrgName;

	/**
	 * 兑换时间
	 */
	public String ExchangeTime;
	/**
	 * 操作人
	 */
	public String Operator;

	/**
	 * 订单生成时间
	 */
	public String OrderTime;

	/**
	 * 剩余时间
	 */
	public String RemainingTime;

	/**
	 * 兑换状态
	 */
	public int Status;

	/**
	 * 用户编号
	 */
	public long UserCode;

	/**
	 * 用户名称
	 */
	public String UserName;

	/**
	 * 电话号码
	 */
	public String UserTel;

	/**
	 * 兑换银币
	 */
	public double SilverAmount;

	/**
	 * 余额支付金额
	 */
	public double CashAmount;

}
