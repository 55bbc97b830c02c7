/*
 * Holds one consignee address of a customer: recipient, address, phone, and the IsLastUsing flag.
 */
package com.fendenix.bean;

import com.fendenix.base.BaseBean;

/**
 * 收货地址实体类
 */
public class ConsigneeInfoBean extends BaseBean {

	private static final long serialVersionUID = 1L;
	public int Id;
	public int CustomerId;
	public String Addressee;
	public String Address;
	public String Phone;
	public boolean IsLastUsing;
}
