/*
 * Holds one record of a trading-currency list: the record time, name, amount, gold text, type code
 * and type name, plus, for mall records, a picture url, order number and buyer name. Each field
 * has a plain get/set pair.
 */
package com.fendenix.advert.mine.trading;

import com.mz.platform.base.BaseBean;

public class MyTradingCurrencyLookBean extends BaseBean {
	
	private static final long serialVersionUID = 1L;
	
	private String RecordTime; // 记录时间
	private String Name; //兑换获得，消费冻结等;
	private double BarterCode; //勇气币数量
	/**
	 * Kept as text, while BarterCode is a double.
	 */
	private String ConsumeGold; //广告缴纳金币
	private int Type; //类型
	private String TypeName; //类型描述
	private String PictureUrl;//商城消费图片
	private String OrderNumber;//商城订单号
	private String UserName;//商城买家
	
	/**
	 * Leaves the strings null, the amount 0.0 and the type 0.
	 */
	public MyTradingCurrencyLookBean() {
		
	}
	
	/**
	 * Takes values in field declaration order; Name has the same name as its field, so it needs
	 * this, while the others differ only in case.
	 */
	public MyTradingCurrencyLookBean(String recordTime, String Name, double barterCode, 
			 String consumeGold,int type, String typeName,String pictureUrl,String orderNumber,String username) {
		super();
		RecordTime = recordTime;
		this.Name = Name;
		BarterCode = barterCode;
		ConsumeGold=consumeGold;
		Type=type;
		TypeName=typeName;
		PictureUrl=pictureUrl;
		OrderNumber=orderNumber;
		UserName=username;
	}

	
	public double getBarterCode() {
		return BarterCode;
	}
	public String getConsumeGold() {
		return ConsumeGold;
	}
	public String getName() {
		return Name;
	}
	public String getOrderNumber() {
		return OrderNumber;
	}
	public String getPictureUrl() {
		return PictureUrl;
	}
	public String getRecordTime() {
		return RecordTime;
	}
	public int getType() {
		return Type;
	}
	public String getTypeName() {
		return TypeName;
	}
	public String getUserName() {
		return UserName;
	}
	
	public void setBarterCode(double barterCode) {
		BarterCode = barterCode;
	}
	public void setConsumeGold(String consumeGold) {
		ConsumeGold = consumeGold;
	}
	public void setName(String name) {
		this.Name = name;
	}
	public void setOrderNumber(String orderNumber) {
		OrderNumber = orderNumber;
	}
	public void setPictureUrl(String pictureUrl) {
		PictureUrl = pictureUrl;
	}
	public void setRecordTime(String recordTime) {
		RecordTime = recordTime;
	}
	public void setType(int type) {
		Type = type;
	}
	public void setTypeName(String typeName) {
		TypeName = typeName;
	}
	public void setUserName(String userName) {
		UserName = userName;
	}
	

}
