/*
 * Carries the details attached to one message-center entry: advert, enterprise, order and product
 * fields, a question with its replies, an end-user name and content, and a total price. Every
 * field has a plain getter and setter that store and return the value as given, with no checks and
 * no derived values. A field that is never set keeps its Java default: 0 for numbers and null for
 * strings.
 */
package com.mz.mall.mine.messagecenter;

import com.mz.platform.base.BaseBean;

public class RelatedDataInfoBean extends BaseBean {

	/**
	 * Version id for Java serialization of this bean.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Ids are held as long; the status, type and number fields are plain int codes with no range
	 * checks.
	 */
	private long AdvertId;
	private int AdvertStatus;
	private String EarlyReply;
	private long EnterpriseId;
	private int MsgType;
	private String Name;
	private int Number;
	private String OrderCode;
	private int OrderStatus;
	private String PictureUrl;
	private long ProductId;
	private String ProductName;
	private int ProductStatus;
	private int ProductType;
	private String Question;
	private String Reply;
	/**
	 * Held as a double, so an amount such as 0.1 is not stored exactly.
	 */
	private double TotalPrice;
	private String UserContent;
	/**
	 * EndUserName and ProductSpec are declared last, but their accessors are sorted alphabetically
	 * with the others.
	 */
	private String EndUserName;
	private String ProductSpec;
	
	/**
	 * String getters return null when the matching setter was never called.
	 */
	public long getAdvertId() {
		return AdvertId;
	}
	public int getAdvertStatus() {
		return AdvertStatus;
	}
	public String getEarlyReply() {
		return EarlyReply;
	}
	public String getEndUserName() {
		return EndUserName;
	}
	public long getEnterpriseId() {
		return EnterpriseId;
	}
	public int getMsgType() {
		return MsgType;
	}
	public String getName() {
		return Name;
	}
	public int getNumber() {
		return Number;
	}
	public String getOrderCode() {
		return OrderCode;
	}
	public int getOrderStatus() {
		return OrderStatus;
	}
	public String getPictureUrl() {
		return PictureUrl;
	}
	public long getProductId() {
		return ProductId;
	}
	public String getProductName() {
		return ProductName;
	}
	public String getProductSpec() {
		return ProductSpec;
	}
	public int getProductStatus() {
		return ProductStatus;
	}
	public int getProductType() {
		return ProductType;
	}
	public String getQuestion() {
		return Question;
	}
	public String getReply() {
		return Reply;
	}
	public double getTotalPrice() {
		return TotalPrice;
	}
	public String getUserContent() {
		return UserContent;
	}
	/**
	 * Setters assign without validation, so passing null clears a string field.
	 */
	public void setAdvertId(long advertId) {
		AdvertId = advertId;
	}
	public void setAdvertStatus(int advertStatus) {
		AdvertStatus = advertStatus;
	}
	public void setEarlyReply(String earlyReply) {
		EarlyReply = earlyReply;
	}
	public void setEndUserName(String endUserName) {
		EndUserName = endUserName;
	}
	public void setEnterpriseId(long enterpriseId) {
		EnterpriseId = enterpriseId;
	}
	public void setMsgType(int msgType) {
		MsgType = msgType;
	}
	public void setName(String name) {
		Name = name;
	}
	public void setNumber(int number) {
		Number = number;
	}
	public void setOrderCode(String orderCode) {
		OrderCode = orderCode;
	}
	public void setOrderStatus(int orderStatus) {
		OrderStatus = orderStatus;
	}
	public void setPictureUrl(String pictureUrl) {
		PictureUrl = pictureUrl;
	}
	public void setProductId(long productId) {
		ProductId = productId;
	}
	public void setProductName(String productName) {
		ProductName = productName;
	}
	public void setProductSpec(String productSpec) {
		ProductSpec = productSpec;
	}
	public void setProductStatus(int productStatus) {
		ProductStatus = productStatus;
	}
	public void setProductType(int productType) {
		ProductType = productType;
	}
	public void setQuestion(String question) {
		Question = question;
	}
	public void setReply(String reply) {
		Reply = reply;
	}
	public void setTotalPrice(double totalPrice) {
		TotalPrice = totalPrice;
	}
	public void setUserContent(String userContent) {
		UserContent = userContent;
	}	
}
