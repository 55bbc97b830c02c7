/*
 * Holds one exchange order as shown in a list row: the order, merchant and product ids and names,
 * picture URL, product spec, quantity, unit and total price, a status code, and the close,
 * exchange and remaining-payment times as strings. Plain getters and setters store and return each
 * value with no checks or conversions.
 */
package com.mz.mall.mine.exchangeorder;

import com.mz.platform.base.BaseBean;

/**
 * 我的兑换 - 兑换订单项Bean
 */
public class MyExchangeOrderBean extends BaseBean {

	private static final long serialVersionUID = 1L;

	/**
	 * 关闭时间
	 */
	private String CloseTime;

	/**
	 * 兑换时间
	 */
	private String ExchangeTime;

	/**
	 * 订单ID
	 */
	private long OrderCode;

	/**
	 * 商家ID
	 */
	private long OrgCode;

	/**
	 * 商家名称
	 */
	private String OrgName;

	/**
	 * 图片URL
	 */
	private String PicUrl;

	/**
	 * 产品code
	 */
	private long ProductCode;

	/**
	 * 名称
	 */
	private String ProductName;

	/**
	 * 产品规格
	 */
	private String ProductSpec;

	/**
	 * 产品数量
	 */
	private int Qty;

	/**
	 * 剩余支付时间
	 */
	private String RemainingTime;

	/**
	 * 状态
	 */
	private int Status;

	/**
	 * 总金额
	 */
	private double TotalPrice;

	/**
	 * 价格
	 */
	private double UnitPrice;

	/**
	 * Time values stay strings; no format is checked or parsed here.
	 */
	public String getCloseTime() {
		return CloseTime;
	}

	public String getExchangeTime() {
		return ExchangeTime;
	}

	public long getOrderCode() {
		return OrderCode;
	}

	public long getOrgCode() {
		return OrgCode;
	}

	public String getOrgName() {
		return OrgName;
	}

	public String getPicUrl() {
		return PicUrl;
	}

	public long getProductCode() {
		return ProductCode;
	}

	public String getProductName() {
		return ProductName;
	}

	public String getProductSpec() {
		return ProductSpec;
	}

	public int getQty() {
		return Qty;
	}

	/**
	 * The remaining payment time is kept as text and is not counted down here.
	 */
	public String getRemainingTime() {
		return RemainingTime;
	}

	/**
	 * Status is a bare int; no status values are defined in this class.
	 */
	public int getStatus() {
		return Status;
	}

	/**
	 * Total and unit price are stored separately. Nothing checks that TotalPrice equals UnitPrice
	 * times Qty, so for Qty 2 and UnitPrice 5.0 a stored total other than 10.0 is kept as given.
	 */
	public double getTotalPrice() {
		return TotalPrice;
	}

	public double getUnitPrice() {
		return UnitPrice;
	}

	public void setCloseTime(String closeTime) {
		CloseTime = closeTime;
	}

	public void setExchangeTime(String exchangeTime) {
		ExchangeTime = exchangeTime;
	}

	public void setOrderCode(long orderCode) {
		OrderCode = orderCode;
	}

	public void setOrgCode(long orgCode) {
		OrgCode = orgCode;
	}

	public void setOrgName(String orgName) {
		OrgName = orgName;
	}

	public void setPicUrl(String picUrl) {
		PicUrl = picUrl;
	}

	public void setProductCode(long productCode) {
		ProductCode = productCode;
	}

	public void setProductName(String productName) {
		ProductName = productName;
	}

	public void setProductSpec(String productSpec) {
		ProductSpec = productSpec;
	}

	public void setQty(int qty) {
		Qty = qty;
	}

	public void setRemainingTime(String remainingTime) {
		RemainingTime = remainingTime;
	}

	public void setStatus(int status) {
		Status = status;
	}

	public void setTotalPrice(double totalPrice) {
		TotalPrice = totalPrice;
	}

	public void setUnitPrice(double unitPrice) {
		UnitPrice = unitPrice;
	}

}
