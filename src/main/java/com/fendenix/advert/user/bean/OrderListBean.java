/*
 * Sums up one order in the order list: enterprise, title, price, quantity, total, serial number,
 * type, time and status.
 */
package com.fendenix.advert.user.bean;

import com.fendenix.base.BaseBean;

/*订单列表bean*/
public class OrderListBean extends BaseBean{

	private static final long serialVersionUID = 1L;

	public int EnterpriseId;
	public int EnterpriseAdvertId;
	public String EnterpriseName;
	public String Title;
	public String PictureUrl;
	public double UnitPrice;
	public long ItemCount;
	public double TotalPrice;
	public String OrderSerialNo;
	public int OrderType;	// 订单类型：1导航热点，2商品
	public String OrderTime;
	/**
	 * Values 0 to 4 line up with the STATUS_ constants of the same meaning in OrderStatus.
	 */
	public int OrderStatus;		//状态：0待支付，1配送，2确认收货，3订单完成，4取消交易
}
