/*
 * Stand-in for the Baidu location SDK's fix: position, address parts and fix type, as the
 * stand-in LocationClient fills them from its settings.
 */
package com.baidu.location;

public class BDLocation {
	double latitude;
	double longitude;
	String addrStr;
	String province;
	String city;
	String district;
	int locType;

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public String getAddrStr() {
		return addrStr;
	}

	public String getProvince() {
		return province;
	}

	public String getCity() {
		return city;
	}

	public String getDistrict() {
		return district;
	}

	public int getLocType() {
		return locType;
	}
}
