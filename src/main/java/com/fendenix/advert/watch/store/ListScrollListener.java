package com.fendenix.advert.watch.store;

import android.view.View;
import android.widget.AbsListView;

/**
 * Shows the back-to-top button once the product list has scrolled past its header, hides it at
 * the top.
 */
class ListScrollListener implements AbsListView.OnScrollListener {
	final GoldShopFragment fragment;

	ListScrollListener(GoldShopFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		int visible = firstVisibleItem > 0 ? View.VISIBLE : View.GONE;
		if (fragment.imageView != null && fragment.imageView.getVisibility() != visible) {
			fragment.imageView.setVisibility(visible);
		}
	}
}
