/*
 * Stand-in for the Baidu search SDK's POI search result: the places found (null when none).
 */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class PoiResult extends SearchResult {
	private final List<PoiInfo> allPoi;

	PoiResult(List<PoiInfo> allPoi) {
		this.allPoi = allPoi;
		if (allPoi != null) {
			error = ERRORNO.NO_ERROR;
		}
	}

	public List<PoiInfo> getAllPoi() {
		return allPoi;
	}
}
