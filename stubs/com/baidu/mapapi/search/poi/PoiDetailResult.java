/*
 * Stand-in for the Baidu search SDK's POI detail result: only the type the app's listener names;
 * the app asks no POI details.
 */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailResult extends SearchResult {
}
