/*
 * Handles a location fix for MapSelectActivity by copying province, city and district into its
 * selected area, then showing the address and position and stopping the client. Because the client
 * stops, each start yields one fix.
 */
package com.mz.platform.common.area;

import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;

public class MapLocationListener implements BDLocationListener {
	final MapSelectActivity activity;

	public MapLocationListener(MapSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		// Null fixes, and fixes that arrive once the map view is gone, are dropped before any
		// activity state changes.
		if (location == null || activity.mMapView == null)
			return;
		LatLng ll = new LatLng(location.getLatitude(), location.getLongitude());
		if (activity.autoLocate) {
			activity.autoLocate = false;
		}
		String address = location.getAddrStr();
		// With no address string in the fix, a reverse geocode request goes out for the
		// coordinates, while the detail address below is still set from the empty value.
		if (TextUtils.isEmpty(address)) {
			activity.geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(ll));
		}
		// 设置省市区 信息
		activity.selectedArea.Province = location.getProvince();
		activity.selectedArea.City = location.getCity();
		activity.selectedArea.District = location.getDistrict();
		// 设置位置信息并且移动到当前定位的位置
		activity.setDetailAddress(address);
		activity.showLocation(ll);
		activity.locationClient.stop();
		activity.closeProgressDialog();
		activity.lastLatLng = ll;
	}
}
