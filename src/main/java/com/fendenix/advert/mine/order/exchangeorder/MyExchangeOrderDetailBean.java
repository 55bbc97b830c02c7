/*
 * Holds one order parsed from the detail response; MyExchangeOrderDetailActivity reads its status,
 * amounts, first product, codes, times and store contact fields to fill its sections.
 */
package com.fendenix.advert.mine.order.exchangeorder;

import com.mz.platform.base.BaseBean;
import com.fendenix.advert.publish.ordermgr.exchangeorder.Products;

import java.util.List;

public class MyExchangeOrderDetailBean extends BaseBean {

	private static final long serialVersionUID = 1L;

	public long OrderCode;
	/**
	 * The activity's statusToOrderType groups these codes into display types.
	 */
	public int Status;
	public String OrderTime;
	public List<Products> Products;
	public double SilverAmount;
	public double CashAmount;
	public String RemainingTime;
	public String VersionNo;
	public long PayCode;
	public long ExchangeCode;
	/**
	 * 兑换类型：1、自助兑换; 2、营业员兑换
	 */
	public int ExchangeType;
	public String ExchangeTime;
	public String CancelTime;
	public String CancelReason;

	public String OrgTel;
	public String DetailAddress;
	public double Lat;
	public double Lng;
	
	public String AddressName;
}
