package com.fendenix.advert.watch.postboard;

import android.view.View;
import android.widget.AbsListView;

/**
 * 列表滚过一屏后显示回到顶部按钮，回到第一屏时隐藏
 */
class PostBoardStickyListener implements AbsListView.OnScrollListener {

	final BasePostBoardListFragment fragment;

	PostBoardStickyListener(BasePostBoardListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		int visibility = firstVisibleItem > 0 && firstVisibleItem >= visibleItemCount ? View.VISIBLE : View.GONE;
		if (fragment.imageView != null && fragment.imageView.getVisibility() != visibility) {
			fragment.imageView.setVisibility(visibility);
		}
	}
}
