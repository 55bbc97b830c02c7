package com.fendenix.advert.publish.shopmgr.silver;

import com.mz.platform.base.BaseBean;
import com.fendenix.advert.publish.shopmgr.gold.GoldTransactionConmmonItemBean;

import java.util.List;

/** 一个订单的Bean */
public class PostExchangeOrderBean extends BaseBean {
	/** 客户名称 */
	public String CustomerName;
	/** 企业Id */
	public int EnterpriseId;
	/** 订单金额 */
	public double OrderAmount;
	/** 气泡订单金额 */
	public double SecondOrderAmount;
	/** 订单编号 */
	public String OrderNumber;
	/** 订单状态 */
	public int OrderStatus;
	/** 邮递费用 */
	public double DeliveryPrice;
	/** 订单状态名称 */
	public String OrderStatusName;
	/** 支付时间 */
	public String PayDate;
	/** 订单类型 */
	public int OrderType;
	/** 兑换类型 */
	public int ExchangeType;
	/** 兑换状态 */
	public int ExchangeStatus;
	/** 订单内容 */
	public List<GoldTransactionConmmonItemBean> OrderProducts;

}
