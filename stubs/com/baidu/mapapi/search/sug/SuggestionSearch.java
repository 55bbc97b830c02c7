/*
 * Stand-in for the Baidu search SDK's suggestion search. No map server is reached: a request is
 * answered on the main thread with the texts of the entry "sug.CITY.KEYWORD" (suggested in its city
 * only) or else "sug.KEYWORD" of the search data file (see SearchData), or as 'not found'.
 */
package com.baidu.mapapi.search.sug;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.SearchData;

import java.util.ArrayList;
import java.util.List;

public class SuggestionSearch {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnGetSuggestionResultListener listener;

	public static SuggestionSearch newInstance() {
		return new SuggestionSearch();
	}

	public void setOnGetSuggestionResultListener(OnGetSuggestionResultListener listener) {
		this.listener = listener;
	}

	public boolean requestSuggestion(SuggestionSearchOption option) {
		String value = SearchData.get("sug." + option.city + "." + option.keyword);
		if (value == null) {
			value = SearchData.get("sug." + option.keyword);
		}
		List<SuggestionResult.SuggestionInfo> suggestions = null;
		if (value != null) {
			suggestions = new ArrayList<SuggestionResult.SuggestionInfo>();
			for (String text : value.split(";")) {
				SuggestionResult.SuggestionInfo info = new SuggestionResult.SuggestionInfo();
				info.key = text.trim();
				suggestions.add(info);
			}
		}
		final SuggestionResult result = new SuggestionResult(suggestions);
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onGetSuggestionResult(result);
				}
			}
		});
		return true;
	}

	public void destroy() {
		listener = null;
	}
}
