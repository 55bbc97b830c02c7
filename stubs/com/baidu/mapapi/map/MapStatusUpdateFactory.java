/*
 * Stand-in for the Baidu map SDK's factory of map status changes. Fitting bounds centres the map
 * on them and keeps the zoom level.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public class MapStatusUpdateFactory {
	public static MapStatusUpdate zoomTo(float zoom) {
		return new MapStatusUpdate(null, zoom);
	}

	public static MapStatusUpdate newLatLng(LatLng latLng) {
		return new MapStatusUpdate(latLng, 0);
	}

	public static MapStatusUpdate newLatLngBounds(LatLngBounds bounds) {
		if (bounds.northeast == null) {
			return new MapStatusUpdate(null, 0);
		}
		return new MapStatusUpdate(new LatLng((bounds.northeast.latitude + bounds.southwest.latitude) / 2,
				(bounds.northeast.longitude + bounds.southwest.longitude) / 2), 0);
	}
}
