/*
 * A POI overlay whose marker taps send the tapped POI's coordinates to the activity's reverse
 * geocoder and report the tap as handled.
 */
package com.mz.platform.common.area;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;

class PoiClickOverlay extends PoiOverlay {
	final MapSelectActivity activity;
    public PoiClickOverlay(MapSelectActivity activity,BaiduMap baiduMap) {
        super(baiduMap);
        this.activity = activity;
    }

    @Override
    public boolean onPoiClick(int index) {
    	// index is the getAllPoi() position that PoiOverlay stored in the marker's Bundle.
    	PoiInfo info = getPoiResult().getAllPoi().get(index);
    	activity.geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(info.location));
        return true;
    }
}
