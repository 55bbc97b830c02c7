/*
 * Stand-in for the Baidu map SDK's marker: a point overlay with its extra data. The placeholder
 * MapView draws it as a dot and reports taps on it.
 */
package com.baidu.mapapi.map;

import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;

public class Marker extends Overlay {
	Marker(BaiduMap map, MarkerOptions options) {
		super(map, options);
	}

	public LatLng getPosition() {
		return ((MarkerOptions) options).position;
	}

	public Bundle getExtraInfo() {
		return ((MarkerOptions) options).extraInfo;
	}
}
