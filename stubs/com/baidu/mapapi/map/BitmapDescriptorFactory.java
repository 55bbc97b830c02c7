/*
 * Stand-in for the Baidu map SDK's factory of marker images (see BitmapDescriptor).
 */
package com.baidu.mapapi.map;

public class BitmapDescriptorFactory {
	public static BitmapDescriptor fromResource(int resourceId) {
		return new BitmapDescriptor(resourceId, null);
	}

	public static BitmapDescriptor fromAssetWithDpi(String assetName) {
		return new BitmapDescriptor(0, assetName);
	}
}
