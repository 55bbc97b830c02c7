/*
 * Carries one post order as a plain serializable value object: identifiers for the order, product
 * and organization, quantity, postage and prices, ready-made display text, the buyer's contact
 * details and an integer status. Each field is reached only through its own getter and setter,
 * which do no checks and derive nothing, so keeping the fields consistent is up to the caller. The
 * detail activity receives an instance as a serializable Intent extra and uses only its order code
 * to request the full detail.
 */
package com.mz.mall.enterprise.postorder;

import com.mz.platform.base.BaseBean;

public class PostOrderBean extends BaseBean {
	/**
	 * Fixed serial version, because instances cross activities as serialized Intent extras.
	 */
	private static final long serialVersionUID = 1L;
	private long OrderCode;
	private int Qty;
	private long ProductCode;
	private long OrgCode;
	private double Postage;
	/**
	 * Stored as given; no setter recomputes it from UnitPrice and Qty, so changing either of those
	 * leaves this value unchanged.
	 */
	private double TotalPrice;
	private double UnitPrice;
	/**
	 * Kept as ready-made text; nothing here parses it or counts it down.
	 */
	private String RemainingTime;
	private String ProductName;
	private String OrgName;
	private String ProductSpec;
	private String PicUrl;
	private String UserName;
	private String UserTel;
	/**
	 * Bare int with no range check; the detail screen branches on codes such as 201 or 404, but it
	 * takes them from its Intent, not from this field.
	 */
	private int Status;
	public long getOrderCode() {
		return OrderCode;
	}
	public int getQty() {
		return Qty;
	}
	public long getProductCode() {
		return ProductCode;
	}
	public long getOrgCode() {
		return OrgCode;
	}
	public double getPostage() {
		return Postage;
	}
	public double getTotalPrice() {
		return TotalPrice;
	}
	public double getUnitPrice() {
		return UnitPrice;
	}
	public String getRemainingTime() {
		return RemainingTime;
	}
	public String getProductName() {
		return ProductName;
	}
	public String getOrgName() {
		return OrgName;
	}
	public String getProductSpec() {
		return ProductSpec;
	}
	public String getPicUrl() {
		return PicUrl;
	}
	public int getStatus() {
		return Status;
	}
	public void setOrderCode(long orderCode) {
		OrderCode = orderCode;
	}
	public void setQty(int qty) {
		Qty = qty;
	}
	public void setProductCode(long productCode) {
		ProductCode = productCode;
	}
	public void setOrgCode(long orgCode) {
		OrgCode = orgCode;
	}
	public void setPostage(double postage) {
		Postage = postage;
	}
	public void setTotalPrice(double totalPrice) {
		TotalPrice = totalPrice;
	}
	public void setUnitPrice(double unitPrice) {
		UnitPrice = unitPrice;
	}
	public void setRemainingTime(String remainingTime) {
		RemainingTime = remainingTime;
	}
	public void setProductName(String productName) {
		ProductName = productName;
	}
	public void setOrgName(String orgName) {
		OrgName = orgName;
	}
	public void setProductSpec(String productSpec) {
		ProductSpec = productSpec;
	}
	public void setPicUrl(String picUrl) {
		PicUrl = picUrl;
	}
	public void setStatus(int status) {
		Status = status;
	}
	public String getUserName() {
		return UserName;
	}
	public void setUserName(String userName) {
		UserName = userName;
	}
	public String getUserTel() {
		return UserTel;
	}
	public void setUserTel(String userTel) {
		UserTel = userTel;
	}
}
