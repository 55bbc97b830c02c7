package com.fendenix.advert.watch.postboard;

import android.view.View;

import com.mz.platform.widget.stickylistheaders.StickyListHeadersListView;

/**
 * 搜索结果的回到顶部按钮：列表滚回第一行
 */
class PageTopClickListener implements View.OnClickListener {

	final PostBoardSearchResultActivity activity;

	PageTopClickListener(PostBoardSearchResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.mListView.getRefreshableView().getWrappedList().setSelection(0);
		v.setVisibility(View.GONE);
	}
}
