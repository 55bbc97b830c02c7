/*
 * Stand-in for the Baidu search SDK's suggestion listener, answered by the stand-in
 * SuggestionSearch.
 */
package com.baidu.mapapi.search.sug;

public interface OnGetSuggestionResultListener {
	void onGetSuggestionResult(SuggestionResult result);
}
