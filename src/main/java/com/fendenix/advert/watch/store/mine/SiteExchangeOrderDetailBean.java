/*
 * Full detail of one exchange order, as parsed from the detail response. bindDetail reads its
 * status, prices, count, number and time, and its exchange place list decides which place rows the
 * detail screen builds.
 */
package com.fendenix.advert.watch.store.mine;

import com.mz.platform.base.BaseBean;
import com.fendenix.advert.publish.exchangeplace.ExchangePlaceBean;

import java.util.List;

public class SiteExchangeOrderDetailBean extends BaseBean {

	public String ProductName;

	public long TotalPrice;

	public int ItemCount;

	public int CashChannel;

	public String ExchangeTime;

	/**
	 * When this list is null or empty, the detail screen hides its place section.
	 */
	public List<ExchangePlaceBean> ExchangeAddresses;

	public String ContactNumber;// 联系电话

	public String DetailedAddress;// 详细地址

	/**
	 * Shown together with TotalPrice only for orders of type 3.
	 */
	public double SecondTotalPrice;

	public int LocationType;

	public double Lat;// 纬度

	public double Lng;// 经度

	public int Id;

	public String OrderNo;

	public String OrderTime;

	/**
	 * 兑换状态 0:待兑换 2:兑换成功 3:回退成功
	 */
	public int ExchangeStatus;

	/**
	 * 兑换码
	 */
	public String ExchangeNo;

	/**
	 * 订单状态 枚举
	 */
	public int OrderStatus;
	/**
	 * 关闭原因 !!该字段只有当订单状态为关闭状态才显示
	 */
	public String CloseReason;

}
