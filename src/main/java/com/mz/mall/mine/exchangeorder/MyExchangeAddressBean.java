/*
 * Holds one store's details for an exchange record: its code, name, address and phone, the
 * exchange date and time as separate strings, and a latitude/longitude pair tagged with a
 * coordinate type, all read and written through plain getters and setters that do no checking or
 * conversion.
 */
package com.mz.mall.mine.exchangeorder;

import com.mz.platform.base.BaseBean;

/**
 * 我的兑换 - 店面信息Bean
 */
public class MyExchangeAddressBean extends BaseBean {

	/**
	 * Kept fixed so serialized copies of this bean stay readable while the field set is unchanged.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * 店面编号
	 */
	private long AddrCode;
	
	/**
	 * 店面名称
	 */
	private String AddrName;
	
	/**
	 * 店面地址
	 */
	private String Address;
	
	/**
	 * 兑换日期
	 */
	private String ExchangeDate;
	
	/**
	 * 兑换时间
	 */
	private String ExchangeTime;
	
	/**
	 * 纬度
	 */
	private double Lat;
	
	/**
	 * 经度
	 */
	private double Lng;
	
	/**
	 * 坐标类型
	 */
	private int LocationType;
		
	/**
	 * 店面电话
	 */
	private String Tel;

	public long getAddrCode() {
		return AddrCode;
	}

	public String getAddrName() {
		return AddrName;
	}

	public String getAddress() {
		return Address;
	}

	public String getExchangeDate() {
		return ExchangeDate;
	}

	public String getExchangeTime() {
		return ExchangeTime;
	}

	/**
	 * Lat and Lng default to 0.0 when never set, so an unset position reads the same as a real
	 * point at 0,0.
	 */
	public double getLat() {
		return Lat;
	}

	public double getLng() {
		return Lng;
	}

	/**
	 * The coordinate type is a bare int with no values defined here; callers must agree on its
	 * meaning.
	 */
	public int  getLocationType() {
		return LocationType;
	}

	public String getTel() {
		return Tel;
	}

	public void setAddrCode(long addrCode) {
		AddrCode = addrCode;
	}

	public void setAddrName(String addrName) {
		AddrName = addrName;
	}

	public void setAddress(String address) {
		Address = address;
	}

	public void setExchangeDate(String exchangeDate) {
		ExchangeDate = exchangeDate;
	}

	public void setExchangeTime(String exchangeTime) {
		ExchangeTime = exchangeTime;
	}

	public void setLat(double lat) {
		Lat = lat;
	}

	public void setLng(double lng) {
		Lng = lng;
	}

	public void setLocationType(int locationType) {
		LocationType = locationType;
	}

	public void setTel(String tel) {
		Tel = tel;
	}	

}
