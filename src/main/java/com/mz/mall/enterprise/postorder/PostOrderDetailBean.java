/*
 * Holds the details of one mailed order as plain data: recipient address, name and phone; order,
 * organisation, product and user codes; organisation and product names; picture, spec, quantity,
 * unit price and postage; courier name, tracking number, status and a remaining-time text. Each
 * field is reached only through its getter and setter pair. No method checks or converts a value,
 * so whatever a caller sets, including a null string, is what the getter returns.
 */
package com.mz.mall.enterprise.postorder;

import com.mz.platform.base.BaseBean;

/**
 * 邮寄订单详细
 *
 */
public class PostOrderDetailBean extends BaseBean {

	/**
	 * Java serialization uses this value to match the written and read forms of this class.
	 */
	private static final long serialVersionUID = 1L;

	/** 收件人地址 */
	private String Address;
	/** 订单编号 */
	private long OrderCode;
	/** 机构编号 */
	private long OrgCode;
	/** 机构名称 */
	private String OrgName;
	/** 商品图片 */
	private String PicUrl;
	/** 邮费 */
	private double Postage;
	/** 商品编号 */
	private long ProductCode;
	/** 商品名称 */
	private String ProductName;
	/** 商品规格 */
	private String ProductSpec;
	/** 采购数量 */
	private int Qty;
	/** 剩余时间 */
	private String RemainingTime;
	/** 快递公司 */
	private String ShippingName;
	/** 快递单号 */
	private String ShippingNo;
	/** 订单状态 */
	private int Status;
	/** 商品单价 */
	private double UnitPrice;
	/** 用户编号 */
	private long UserCode;
	/** 收件人名字 */
	private String UserName;
	/** 收件人电话号码 */
	private String UserTel;
	
	public String getAddress() {
		return Address;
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
	
	public double getPostage() {
		return Postage;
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
	 * Kept and returned as text; this class does no time arithmetic on it.
	 */
	public String getRemainingTime() {
		return RemainingTime;
	}
	
	public String getShippingName() {
		return ShippingName;
	}
	
	public String getShippingNo() {
		return ShippingNo;
	}
	
	/**
	 * Returns the raw integer status code; this class does not map it to any meaning.
	 */
	public int getStatus() {
		return Status;
	}
	
	/**
	 * Unit price and postage are stored separately, and no total is computed here.
	 */
	public double getUnitPrice() {
		return UnitPrice;
	}
	
	public long getUserCode() {
		return UserCode;
	}
	
	public String getUserName() {
		return UserName;
	}
	
	public String getUserTel() {
		return UserTel;
	}
	
	/**
	 * Each setter assigns the capitalised field directly; the parameter differs from the field
	 * only in case, so no this-qualifier is needed.
	 */
	public void setAddress(String address) {
		Address = address;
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
	
	public void setPostage(double postage) {
		Postage = postage;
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
	
	public void setShippingName(String shippingName) {
		ShippingName = shippingName;
	}
	
	public void setShippingNo(String shippingNo) {
		ShippingNo = shippingNo;
	}
	
	public void setStatus(int status) {
		Status = status;
	}
	
	public void setUnitPrice(double unitPrice) {
		UnitPrice = unitPrice;
	}
	
	public void setUserCode(long userCode) {
		UserCode = userCode;
	}
	
	public void setUserName(String userName) {
		UserName = userName;
	}
	
	public void setUserTel(String userTel) {
		UserTel = userTel;
	}



}
