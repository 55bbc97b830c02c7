/*
 * Data for one exchange place, as parsed from list replies. AddressCode identifies a place when
 * selections are matched, and ExchangeDay holds 1-based indexes into the day-name array.
 */
package com.fendenix.advert.publish.exchangeplace;

import com.mz.platform.base.BaseBean;

import java.util.List;

public class ExchangePlaceBean extends BaseBean {
	/**
	 *  兑换点编码，
	 */
	public long AddressCode;
	/**
	 * 兑换点名称
	 */
	public String AddressName;
	/**
	 * 兑换点位置名称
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
	 * 客服电话
	 */
	public String Tel;
	
	/**
	 * 兑换点时间
	 */
	public String ExchangeTime;
	/**
	 * 兑换天
	 */
	public List<Integer> ExchangeDay;
	/**
	 * 兑换专员
	 */
	public List<ExchangeManagerInfo> ExchangeManagers;
}
