package com.fendenix.advert.watch.postboard;

import android.view.View;
import android.widget.AbsListView;

/**
 * 搜索结果滚过一屏后显示回到顶部按钮，回到第一屏时隐藏
 */
class ResultStickyListViewListener implements AbsListView.OnScrollListener {

	final PostBoardSearchResultActivity activity;

	ResultStickyListViewListener(PostBoardSearchResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		int visibility = firstVisibleItem > 0 && firstVisibleItem >= visibleItemCount ? View.VISIBLE : View.GONE;
		if (activity.mPageTop.getVisibility() != visibility) {
			activity.mPageTop.setVisibility(visibility);
		}
	}
}
