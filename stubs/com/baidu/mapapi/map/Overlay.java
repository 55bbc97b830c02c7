/*
 * Stand-in for the Baidu map SDK's overlay: what BaiduMap.addOverlay made from an OverlayOptions,
 * kept in the map's overlay list (and drawn by the placeholder MapView) until removed or cleared.
 */
package com.baidu.mapapi.map;

public class Overlay {
	final BaiduMap map;
	final OverlayOptions options;

	Overlay(BaiduMap map, OverlayOptions options) {
		this.map = map;
		this.options = options;
	}

	public void remove() {
		map.overlays.remove(this);
		map.view.invalidate();
	}
}
