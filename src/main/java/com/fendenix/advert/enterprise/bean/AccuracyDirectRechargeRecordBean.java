/*
 * Holds one order record: serial number, order and delivery times, status, amounts and counts,
 * logistics and addressee details, the target enterprise and the list of products in the order.
 */
package com.fendenix.advert.enterprise.bean;

import com.fendenix.base.BaseBean;

import java.util.List;

public class AccuracyDirectRechargeRecordBean extends BaseBean {
	private static final long serialVersionUID = 4204858915838602173L;
	public int OrderStatus;
	/**
	 * 1:账户增加广告 2：账户消耗
	 */
	public int OrderType;
	/**
	 * 订单号
	 */
	public String OrderSerialNo;
	/**
	 * 订单时间
	 */
	public String OrderTime;
	/**
	 * 消费时间
	 */
	public String DeliveryTime;
	public int Status;
	public String Title;
	/**
	 * OrderAmount, TotalPrice and OrderTotal are separate doubles, and no field here is computed
	 * from the others.
	 */
	public double OrderAmount;
	/**
	 * 广告名称
	 */
	public String OrderName;
	public String PictureUrl;
	public int TotalItems;
	/**
	 * 目标企业
	 */
	public String EnterpriseName;
	public int ItemCount;
	public double TotalPrice;
	public String LogisticsName ;
    public String LogisticsNo ;
    /**
     * 项目合计
     */
    public double OrderTotal;
    /**
     * 数量合计
     */
    public double StatisticalTotal;
    public String Addressee ;
    public String Phone ;
    public String Address;
	/**
	 * Products stays null until assigned, so callers must check it before iterating.
	 */
	public List<Product> Products;
	
	
	/**
	 * Product is a non-static inner class, so creating one needs an enclosing record instance,
	 * written as record.new Product().
	 */
	public class Product extends BaseBean{
		public String Name;
		public String PictureUrl;
		public int Count;
		public int ProductId;
        public double Price;
	}

}
