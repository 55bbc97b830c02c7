/*
 * Holds one exchange address as public fields: code, name, phone, latitude and longitude, time
 * text, a list of day numbers and a place name.
 */
package com.fendenix.advert.mine.order.exchangeorder;

import com.mz.platform.base.BaseBean;

import java.util.List;

public class MyExchangeAddrBean extends BaseBean {
	private static final long serialVersionUID = 1L;
	/**
	 * 换货地址编号
	 */
	public long AddressCode;
	/**
	 * 地址
	 */
	public String AddressName;
	/**
	 *  电话
	 */
	public String Tel;
	public double Lat;
	public double Lng;
	public String ExchangeTime;
	public List<Integer>ExchangeDay;
	/**
	 * 提货地点
	 */
	public String LocationName;
}
