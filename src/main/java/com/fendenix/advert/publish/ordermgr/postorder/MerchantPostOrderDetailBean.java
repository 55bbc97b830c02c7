/*
 * Plain data holder for the detail of one order in which the merchant tops up postage. It carries
 * the buyer's contact and address, shipping and logistics data, silver, cash and postage amounts,
 * remaining time, status, version and its product list, with no logic of its own.
 */
package com.fendenix.advert.publish.ordermgr.postorder;

import com.mz.platform.base.BaseBean;
import com.fendenix.advert.publish.ordermgr.exchangeorder.Products;

import java.util.List;

/**
 * 纯兑换订单和带钱另订单通用 "商户补邮费"的订单详情
 */
public class MerchantPostOrderDetailBean extends BaseBean {
	/**
	 * Java serialization compares this fixed value to check that stored forms are compatible, so
	 * changing it makes earlier serialized instances unreadable.
	 */
	private static final long serialVersionUID = -6138213660270995540L;

	public long OrderCode;

	public long OrgCode;

	public String OrgName;

	public String ShippingNo;

	public String ShippingName;

	public int LogisticsCode;

	public String ContactName;

	public String ContactTel;

	public String Address;

	public double SilverAmount;
	
	public double CashAmount;
	
	public double Postage;
	
	public int PostageFlag;

	public String RemainingTime;

	public int Status;

	public String VersionNo;
	
	public List<Products> Products;
}
