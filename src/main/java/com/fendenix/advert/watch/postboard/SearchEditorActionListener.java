package com.fendenix.advert.watch.postboard;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * 键盘上的搜索键：执行搜索
 */
class SearchEditorActionListener implements TextView.OnEditorActionListener {

	final PostBoardSearchActivity activity;

	SearchEditorActionListener(PostBoardSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			// An empty input keeps the keyboard open (true); a search lets it close.
			return activity.doSearch();
		}
		return true;
	}
}
