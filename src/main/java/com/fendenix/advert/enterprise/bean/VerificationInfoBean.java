/*
 * Verification details for an account: ID card image URLs, the mobile and real-name check states,
 * and the verified card number, name and phone. Unlike the other beans it implements Serializable
 * directly and keeps every field private behind a getter and setter pair. The check states use the
 * tri-state codes in the field comments, and a new instance starts at 0 because an int field
 * defaults to 0.
 */
package com.fendenix.advert.enterprise.bean;

import java.io.Serializable;

/**
 * 认证信息
 */
public class VerificationInfoBean implements Serializable {

	/**
	 * A fixed serial version keeps stored or passed instances readable after compatible field
	 * changes.
	 */
	private static final long serialVersionUID = 1L;
	private String cardfrontPicUrl; //身份证正面
	private String cardBackPicUrl;  //身份证反面
	private int mobileChecked;//手机认证 0:为未验证，-1：待验证，1：已验证
	private int nameChecked;  //实名认证 0:为未验证，-1：待验证，1：已验证
	
	/**
	 * These three fields start with a capital letter, unlike the fields above, so any name-based
	 * mapping sees them under those names.
	 */
	private String CardNumber;                //认证身份证号码
	private String Name;               //认证的姓名
	private String Phone;                         //认证的手机号码

	public String getCardfrontPicUrl() {
		return cardfrontPicUrl;
	}

	public void setCardfrontPicUrl(String cardfrontPicUrl) {
		this.cardfrontPicUrl = cardfrontPicUrl;
	}

	public String getCardBackPicUrl() {
		return cardBackPicUrl;
	}

	public void setCardBackPicUrl(String cardBackPicUrl) {
		this.cardBackPicUrl = cardBackPicUrl;
	}

	public int getMobileChecked() {
		return mobileChecked;
	}

	public void setMobileChecked(int mobileChecked) {
		this.mobileChecked = mobileChecked;
	}

	public int getNameChecked() {
		return nameChecked;
	}

	public void setNameChecked(int nameChecked) {
		this.nameChecked = nameChecked;
	}

	public String getCardNumber() {
		return CardNumber;
	}

	public void setCardNumber(String cardNumber) {
		CardNumber = cardNumber;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getPhone() {
		return Phone;
	}

	public void setPhone(String phone) {
		Phone = phone;
	}
}
