/*
 * Holds one exchange place: address, coordinates, phone, exchange days and time, plus its
 * managers.
 */
package com.fendenix.advert.watch.store.productdetails;

import com.mz.platform.base.BaseBean;

import java.util.List;

public class ExchangePlaceBean extends BaseBean {
	public String AddressName;
	public long AddressCode;
	public double Lng;
	public double Lat;
	public String LocationName;
	public String Tel;
	public List<Integer> ExchangeDay;
	public String ExchangeTime;
	/**
	 * Defaults to null, like the other unassigned reference fields, until something sets it.
	 */
	public List<ExchangeManagerInfo> ExchangeManagers;
}
