package com.mz.platform.util;

/**
 * What a request reports about the device: its id, the request's URL and user agent, and the
 * last known location.
 */
public class ImeiLocationInfo {
	private final String imei;
	private final String url;
	private final String userAgent;
	private final double lng;
	private final double lat;

	public ImeiLocationInfo(String imei, String url, String userAgent, double lng, double lat) {
		this.imei = imei;
		this.url = url;
		this.userAgent = userAgent;
		this.lng = lng;
		this.lat = lat;
	}

	public String getImei() {
		return imei;
	}

	public String getUrl() {
		return url;
	}

	public String getUserAgent() {
		return userAgent;
	}

	public double getLng() {
		return lng;
	}

	public double getLat() {
		return lat;
	}
}
