/*
 * Holds one pick-up address for a product, with phone, coordinates and exchange times;
 * ProductDetailBean keeps a list of them.
 */
package com.mz.mall.enterprise.productdetail;

import com.mz.platform.base.BaseBean;

/**
 * 兑换地址bean
 * 
 */
public class ExchangeAddrBean extends BaseBean {

	private static final long serialVersionUID = 1L;
	public long AddrCode;
	public String AddrName;
	public String Address;
	public String Tel;
	public double Lng;
	public double Lat;
	public int LocationType;
	public String ExchangeTime;
	public String ExchangeDate;
}
