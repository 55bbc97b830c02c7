/*
 * Receives the confirmed area as an id, wheel index and name per level; levels left out carry -1.
 */
package com.mz.platform.widget.datapicker;

public interface OnAreaPickedListener {
    public void onAreaPicked(int provinceId, int provinceIndex, String provinceName, int cityId, int cityIndex, String cityName, int districtId, int districtIndex, String districtName);
}
