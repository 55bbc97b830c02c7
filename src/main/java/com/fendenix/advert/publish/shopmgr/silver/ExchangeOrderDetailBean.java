package com.fendenix.advert.publish.shopmgr.silver;

import com.mz.platform.base.BaseBean;

/**
 * Passed between screens as a Serializable intent extra. Keep field types serializable.
 */
public class ExchangeOrderDetailBean extends BaseBean {

	/**
	 * Instances travel in intents, so field changes should stay compatible with this id.
	 */
	private static final long serialVersionUID = 1L;

	/** 下单者手机号 */
	public String UserName;
	/** 下单者真实姓名 */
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
	/** 气泡需要银币总数 */
	public double SecondTotalPrice;
	/** 气泡单价 */
	public double SecondUnitPrice;
	/** 送货地址 */
	public DeliveryAddressBean DeliveryAddress;
	/** 备注 */
	public String Notes;

}
