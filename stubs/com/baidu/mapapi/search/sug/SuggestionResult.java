/*
 * Stand-in for the Baidu search SDK's suggestion result: the suggested texts (null when none).
 */
package com.baidu.mapapi.search.sug;

import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class SuggestionResult extends SearchResult {
	public static class SuggestionInfo {
		public String key;
	}

	private final List<SuggestionInfo> allSuggestions;

	SuggestionResult(List<SuggestionInfo> allSuggestions) {
		this.allSuggestions = allSuggestions;
		if (allSuggestions != null) {
			error = ERRORNO.NO_ERROR;
		}
	}

	public List<SuggestionInfo> getAllSuggestions() {
		return allSuggestions;
	}
}
