/*
 * Stand-in for the Baidu search SDK's forward geocoding result: only the type the app's listener
 * names; the app asks no forward geocoding.
 */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {
}
