/*
 * Stand-in for the Baidu map SDK's polyline overlay: only the type the app's click listener
 * names; the app adds none.
 */
package com.baidu.mapapi.map;

public class Polyline extends Overlay {
	Polyline(BaiduMap map, OverlayOptions options) {
		super(map, options);
	}
}
