/*
 * Part of the Baidu search stand-ins (PoiSearch, GeoCoder, SuggestionSearch), which reach no
 * server: their answers come from a UTF-8 properties file named by the system property
 * "baidu.search.data", read at each search. Keys and values:
 *   poi.KEYWORD = LAT,LNG;LAT,LNG...                       places for a city or nearby search
 *   poi.CITY.KEYWORD = LAT,LNG;LAT,LNG...                  places that a search in CITY finds first
 *   sug.KEYWORD = TEXT;TEXT...                             suggestions
 *   sug.CITY.KEYWORD = TEXT;TEXT...                        suggestions in CITY, asked for first
 *   geo.LAT,LNG (4 decimals) = PROVINCE|CITY|DISTRICT|ADDRESS   reverse geocoding
 * A query without an entry (or without the file) is answered 'not found'.
 */
package com.baidu.mapapi.search.core;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

public final class SearchData {
	private SearchData() {
	}

	public static String get(String key) {
		String path = System.getProperty("baidu.search.data");
		if (path == null) {
			return null;
		}
		Properties data = new Properties();
		try (Reader reader = new InputStreamReader(new FileInputStream(path), StandardCharsets.UTF_8)) {
			data.load(reader);
		} catch (IOException e) {
			return null;
		}
		String value = data.getProperty(key);
		return value == null || value.trim().isEmpty() ? null : value.trim();
	}
}
