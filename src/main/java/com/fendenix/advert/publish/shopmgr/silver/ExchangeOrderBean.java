package com.fendenix.advert.publish.shopmgr.silver;

import com.mz.platform.base.BaseBean;

/**
 * List-row form of an exchange order. Unlike the detail bean, it carries no address or notes.
 */
public class ExchangeOrderBean extends BaseBean {
	/** 下单者 */
	public String UserName;
	/** 下单人的Photo */
	public String PhotoUrl;
	/** 真实名字 */
	public String TrueName;
	/** 产品名称 */
	public String ProductName;
	/** 产品地址 */
	public String ProductUrl;
	/** 兑换类型 */
	public int OrderType;
	/** 数量 */
	public int Count;
	/** 总银币价钱 */
	public long TotalPrice;
	/** 兑换状态 */
	public int ExchangeStatus;
	/** 下单时间 */
	public String OrderTime;
	/** 订单号 */
	public String OrderNumber;
	/** 兑换方式 */
	public int ExchangeType;
	/** 企业ID */
	public int EnterpriseId;
	/** 单价 */
	public long UnitPrice;
	/**
	 * The second prices are doubles, while the main prices are whole longs.
	 */
	public double SecondTotalPrice;
	public double SecondUnitPrice;
}
