package com.fendenix.advert.watch.store;

import android.view.View;

import com.mz.platform.widget.stickylistheaders.StickyListHeadersListView;

/**
 * The back-to-top button: scrolls the product list to its first row.
 */
class HeaderClickListener implements View.OnClickListener {
	final GoldShopFragment fragment;

	HeaderClickListener(GoldShopFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.listView.getRefreshableView().getWrappedList().smoothScrollToPosition(0);
	}
}
