/*
 * Shows up to ten numbered markers for a POI search result and maps marker taps back to that POI.
 * Call setPoiResult before addToMap. buildOverlayOptions stores each marker's source index in a
 * Bundle, and onMarkerClick reads it and hands it to onPoiClick, which subclasses override.
 */
package com.mz.platform.common.area;

import android.os.Bundle;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.PoiResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于显示poi的overlay
 */
public class PoiOverlay extends OverlayManager {

	private PoiResult poiResult = null;

	/**
	 * 构造函数
	 * 
	 * @param baiduMap
	 *            该覆盖物显示的地图
	 */
	public PoiOverlay(BaiduMap baiduMap) {
		super(baiduMap);
	}

	/**
	 * 设置POI数据
	 * 
	 * @param result
	 *            其中poi数据的相关字段可能为空。
	 */
	public void setPoiResult(PoiResult result) {
		this.poiResult = result;
	}

	/**
	 * 覆写此方法以改变默认点击行为
	 * 
	 * @param index
	 *            被点击的poi在
	 *            {@link com.baidu.mapapi.search.poi.PoiResult#getAllPoi()} 中的索引
	 * @return 是否处理了该点击事件
	 */
	public boolean onPoiClick(int index) {
		return false;
	}

	public PoiResult getPoiResult() {
		return poiResult;
	}
	
	@Override
	public final boolean onMarkerClick(Marker marker) {
		// Markers this overlay did not add, or ones without extra info, are left to other
		// listeners by returning false.
		if (!overlays.contains(marker)||marker.getExtraInfo()==null) { 
			return false;
		}
		return onPoiClick(marker.getExtraInfo().getInt("index"));
	}

	@Override
	public final List<OverlayOptions> buildOverlayOptions() {
		if (poiResult == null || poiResult.getAllPoi() == null) {
			return null;
		}
		List<OverlayOptions> markerList = new ArrayList<OverlayOptions>();
		int markNum = 0;
		// markNum counts only markers actually made, so POIs without a location don't use up the
		// ten slots; if POI 0 has no location, POI 1 gets Icon_mark1.png.
		for (int i = 0; i < poiResult.getAllPoi().size()&&markNum<10; i++) {
			if ( poiResult.getAllPoi().get(i).location == null) {
				continue;
			}
			markNum++;
			Bundle b = new Bundle();
			// The stored value is the position in getAllPoi(), not the marker number, so clicks
			// still map back when POIs are skipped.
			b.putInt("index", i);
			markerList.add(new MarkerOptions().icon(BitmapDescriptorFactory.fromAssetWithDpi("Icon_mark" + markNum+".png")).extraInfo(b).
					position(poiResult.getAllPoi().get(i).location));
		}
		return markerList;
	}
	
	@Override
	public boolean onPolylineClick(Polyline polyline) {
		return false;
	}

}
