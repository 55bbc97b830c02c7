/*
 * Stand-in for the Baidu map SDK's marker image: remembers which drawable or asset it names. The
 * placeholder map draws markers as plain dots and does not load it.
 */
package com.baidu.mapapi.map;

public class BitmapDescriptor {
	final int resourceId;
	final String assetName;

	BitmapDescriptor(int resourceId, String assetName) {
		this.resourceId = resourceId;
		this.assetName = assetName;
	}
}
