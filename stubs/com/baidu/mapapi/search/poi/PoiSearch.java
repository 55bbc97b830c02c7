/*
 * Stand-in for the Baidu search SDK's POI search. No map server is reached: a city or nearby
 * search is answered on the main thread with the places of the entry "poi.KEYWORD" of the search
 * data file (see SearchData), or as 'not found'; a city search first looks for the places that
 * only a search in its city finds, "poi.CITY.KEYWORD".
 */
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchData;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnGetPoiSearchResultListener listener;

	public static PoiSearch newInstance() {
		return new PoiSearch();
	}

	public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
		this.listener = listener;
	}

	public boolean searchInCity(PoiCitySearchOption option) {
		String inCity = option.city + "." + option.keyword;
		return answer(SearchData.get("poi." + inCity) != null ? inCity : option.keyword);
	}

	public boolean searchNearby(PoiNearbySearchOption option) {
		return answer(option.keyword);
	}

	public void destroy() {
		listener = null;
	}

	private boolean answer(String keyword) {
		String value = SearchData.get("poi." + keyword);
		List<PoiInfo> pois = null;
		if (value != null) {
			pois = new ArrayList<PoiInfo>();
			for (String point : value.split(";")) {
				String[] latLng = point.split(",");
				PoiInfo info = new PoiInfo();
				info.location = new LatLng(Double.parseDouble(latLng[0].trim()), Double.parseDouble(latLng[1].trim()));
				pois.add(info);
			}
		}
		final PoiResult result = new PoiResult(pois);
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onGetPoiResult(result);
				}
			}
		});
		return true;
	}
}
