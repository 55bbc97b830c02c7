/*
 * Stand-in for the Baidu search SDK's geocoder. No map server is reached: a reverse geocoding is
 * answered on the main thread from the entry "geo.LAT,LNG" (4 decimals) of the search data file
 * (see SearchData), or as 'not found'.
 */
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.SearchData;

import java.util.Locale;

public class GeoCoder {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnGetGeoCoderResultListener listener;

	public static GeoCoder newInstance() {
		return new GeoCoder();
	}

	public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
		this.listener = listener;
	}

	public boolean reverseGeoCode(ReverseGeoCodeOption option) {
		String value = option.location == null ? null : SearchData.get(String.format(Locale.US,
				"geo.%.4f,%.4f", option.location.latitude, option.location.longitude));
		String[] parts = value == null ? new String[0] : value.split("\\|", -1);
		ReverseGeoCodeResult.AddressComponent detail = null;
		if (parts.length == 4) {
			detail = new ReverseGeoCodeResult.AddressComponent();
			detail.province = parts[0];
			detail.city = parts[1];
			detail.district = parts[2];
		}
		final ReverseGeoCodeResult result = new ReverseGeoCodeResult(option.location,
				detail == null ? null : parts[3], detail);
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onGetReverseGeoCodeResult(result);
				}
			}
		});
		return true;
	}
}
