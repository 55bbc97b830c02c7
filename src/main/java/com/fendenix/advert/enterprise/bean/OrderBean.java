/*
 * Holds one order with its status, amounts, item counts, delivery and addressee details, owner
 * enterprise and the products it lists. Its fields largely repeat those of
 * AccuracyDirectRechargeRecordBean, but TotalItems and ItemCount are long here instead of int.
 */
package com.fendenix.advert.enterprise.bean;

import com.fendenix.base.BaseBean;

import java.util.List;

public class OrderBean extends BaseBean {
	private static final long serialVersionUID = -7692966489631991284L;
	public int Status;
	public String Title;
	public double OrderAmount;
	public String PictureUrl;
	public long TotalItems;
	/** 1:广告产品 **/
	public int OrderType;
	public int EnterpriseAdvertId;
	public String OrderSerialNo;
	/** 订单状态 1：待付款 2：待收货 3：已完成 0：已取消 **/
	public int OrderStatus;

	public String OrderTime;
	public String DeliveryTime;
	/**
	 * 广告名称
	 */
	public String OrderName;
	/** 物流名称 **/
	public String LogisticsName;
	/** 物流单号 **/
	public String LogisticsNo;
	/** 收货人 **/
	public String Addressee;
	/** 收货人手机 **/
	public String Phone;
	/** 收货地址 **/
	public String Address;

	/** 企业名称 **/
	public String EnterpriseName;
	public int EnterpriseId;

	/***** 开始商家电商部分 *******/
	/** 单价 **/
	public double UnitPrice;
	/** 商品总价 **/
	public double OrderTotal;
	/** 数量 **/
	public long ItemCount;
	/** 数量合计 **/
	public double StatisticalTotal;
	/**
	 * TotalPrice stands beside OrderTotal and UnitPrice, and no arithmetic links them here.
	 */
	public double TotalPrice;
	
    public List<Product> Products;
	
	/**
	 * Product is a non-static inner class, so creating one needs an enclosing OrderBean, as in
	 * order.new Product(). It is a different type from the Product inside
	 * AccuracyDirectRechargeRecordBean.
	 */
	public class Product extends BaseBean{		
		private static final long serialVersionUID = -4624936360655001551L;
		public String Name;
		public String PictureUrl;
		public int Count;
		public int ProductId;
        public double Price;
	}
	
}
