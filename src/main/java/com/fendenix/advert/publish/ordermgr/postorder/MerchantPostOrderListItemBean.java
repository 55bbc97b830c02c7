/*
 * Plain data holder for one row of the merchant postage top-up order list. It matches the detail
 * bean except that it carries CloseTime and has no shipping number, shipping name or logistics
 * code.
 */
package com.fendenix.advert.publish.ordermgr.postorder;

import com.mz.platform.base.BaseBean;
import com.fendenix.advert.publish.ordermgr.exchangeorder.Products;

import java.util.List;

/**
 * 纯兑换订单和带钱另订单通用 "商户补邮费"的订单列表
 */
public class MerchantPostOrderListItemBean extends BaseBean {

	/**
	 * Java serialization compares this fixed value to check that stored forms are compatible.
	 */
	private static final long serialVersionUID = 7944470208762064202L;
	
	public long OrderCode;
	
	public long OrgCode;
	
	public String CloseTime;
	
	public double SilverAmount;
	
	public double CashAmount;
	
	public double Postage;
	
	public int PostageFlag;
	
	public String ContactName;
	
	public String ContactTel;
	
	public String Address;
	
	public String RemainingTime;
	
	public String OrgName;
	
	public int Status;		
	
	public String VersionNo;
	
	public List<Products> Products;
}
