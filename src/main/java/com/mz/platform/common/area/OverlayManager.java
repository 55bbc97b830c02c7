/*
 * Base for a group of Baidu map overlays that a subclass describes as options. addToMap clears the
 * previous group, turns the subclass's options into overlays on the map and keeps them.
 * removeFromMap takes them off again, and zoomToFit frames the kept markers.
 */
package com.mz.platform.common.area;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

public abstract class OverlayManager implements BaiduMap.OnMarkerClickListener,BaiduMap.OnPolylineClickListener {

	BaiduMap map = null;
	private List<OverlayOptions> overlayOptions = null;
	List<Overlay> overlays = null;

	/**
	 * 構造函数。
	 * 
	 * @param baiduMap
	 *            该OverlayManager所管理的BaiduMap对象
	 */
	public OverlayManager(BaiduMap baiduMap) {
		map = baiduMap;
		// Field initializers run before this body, so both lists are still null here and get
		// created on every construction.
		if (overlayOptions == null) {
			overlayOptions = new ArrayList<OverlayOptions>();
		}
		if (overlays == null) {
			overlays = new ArrayList<Overlay>();
		}

	}

	/**
	 * 获取构建的overlayOptions。
	 * 
	 */
	public abstract List<OverlayOptions> buildOverlayOptions();

	public final void addToMap() {

		if (map == null) {
			return;
		}
		// Clearing first makes repeated calls replace the group instead of stacking duplicates.
		removeFromMap();
		// buildOverlayOptions runs twice here, and the list from the second call is the one added.
		if (buildOverlayOptions() != null) {
			overlayOptions.addAll(buildOverlayOptions());
		}
		for (OverlayOptions option : overlayOptions) {
			overlays.add(map.addOverlay(option));
		}
	}

	public final void removeFromMap() {
		if (map == null) {
			return;
		}
		for (Overlay marker : overlays) {
			marker.remove();
		}
		overlayOptions.clear();
		overlays.clear();
	}

	public void zoomToFit() {

		// With no overlays the bounds builder would have no points to include, so nothing is
		// moved.
		if (map == null || overlays.size() <= 0) {
			return;
		}

		LatLngBounds.Builder builder = new LatLngBounds.Builder();

		for (Overlay overlay : overlays) {
			// Only markers widen the bounds; polylines and other overlay types are skipped.
			if (overlay instanceof Marker) {
				builder.include(((Marker) overlay).getPosition());
			}
		}

		map.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build()));
	}
}
