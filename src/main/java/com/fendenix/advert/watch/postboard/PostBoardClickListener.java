package com.fendenix.advert.watch.postboard;

import android.view.View;

import com.mz.platform.widget.stickylistheaders.StickyListHeadersListView;

/**
 * 回到顶部按钮：列表滚回第一行
 */
class PostBoardClickListener implements View.OnClickListener {

	final BasePostBoardListFragment fragment;

	PostBoardClickListener(BasePostBoardListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.listView.getRefreshableView().getWrappedList().setSelection(0);
		v.setVisibility(View.GONE);
	}
}
