/*
 * Fields for saving one exchange place. They match ExchangePlaceBean, except that managers are
 * given as a list of integer card ids rather than manager objects.
 */
package com.fendenix.advert.publish.exchangeplace;

import com.mz.platform.base.BaseBean;

import java.util.List;

public class SaveExchangeAddressReq extends BaseBean {
	/**
	 * 兑换点编码
	 */
	public long AddressCode;
	/**
	 * 兑换点名称
	 */
	public String AddressName;
	/**
	 * 地理位置名称
	 */
	public String LocationName;
	/**
	 * 纬度
	 */
	public double Lat;
	/**
	 * 经度
	 */
	public double Lng;
	/**
	 * 客户电话
	 */
	public String Tel;
	/**
	 * 兑换时间
	 */
	public String ExchangeTime;
	/**
	 * 兑换天
	 */
	public List<Integer> ExchangeDay;
	/**
	 * 兑换专员的id
	 */
	public List<Integer> ExchangeManagerCardIds;
}
