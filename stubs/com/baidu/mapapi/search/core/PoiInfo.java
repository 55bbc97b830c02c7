/*
 * Stand-in for the Baidu search SDK's place found by a POI search: its location.
 */
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public class PoiInfo {
	public LatLng location;
}
