/*
 * Plain data holder for one shop order, extending BaseBean with public fields for the product,
 * quantity, prices, points amount, status, payer, merchant and stock left. The delivery details
 * sit in the nested PostInfo, which the order holds by reference in DeliveryAddress.
 */
package com.fendenix.advert.payment;

import com.mz.platform.base.BaseBean;

/**
 * 商城购物订单
 * 
 */
public class BeanOrder extends BaseBean {
	private static final long serialVersionUID = 1L;
	// 邮寄信息
	public PostInfo DeliveryAddress;
	public int ExchangeType;
	public String PictureUrl;
	public long ProductId;
	public int ShowCount;
	// 兑换项目
	public String ProductName;
	public String Title;
	// 规格
	public String Specification;
	// 订单编号
	public long OrderCode;
	// 订单时间
	public String OrderTime;
	// 订单状态
	public int OrderStatus;
	// 邮费
	public double Postage;
	// 商品数量
	public int ItemCount;
	// 商品单价
	public double UnitPrice;
	// 现金价格
	public double CashPrice;
	// 兑换积分
	public double OrderAmount;
	// Order类型.
	public int OrderType;
	// App 轮询 WaitSecond 秒
	public int PayWaitSecond;
	public long ConsumerCode;
	public long EnterpriseId;
	public long AdvertId;
	public String EnterpriseName;
	public String ConsumerId;
	public String OrderSerialNo;

	public int CurrencyType;
	
	public int RemainStock;

	/**
	 * Static nested class, so a PostInfo can be created on its own and then assigned to
	 * DeliveryAddress.
	 */
	public static class PostInfo extends BaseBean {
		private static final long serialVersionUID = 1L;
		// 邮寄地址
		public String FullAddress;
		public long AddressId;
		public String Name;
		public String Phone;
	}
}
