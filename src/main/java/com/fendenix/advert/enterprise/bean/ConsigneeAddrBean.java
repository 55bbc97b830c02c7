/*
 * Holds a delivery address made of addressee, address and phone.
 */
package com.fendenix.advert.enterprise.bean;

import com.fendenix.base.BaseBean;

public class ConsigneeAddrBean extends BaseBean {
	private static final long serialVersionUID = 1L;
	/**
	 * Id starts at -1 rather than 0 until a real id is assigned.
	 */
	public int Id = -1;
	/**
	 * 收件人
	 */
	public String Addressee;
	/**
	 * 地址
	 */
	public String Address;
	/**
	 * 手机号
	 */
	public String Phone;
}
