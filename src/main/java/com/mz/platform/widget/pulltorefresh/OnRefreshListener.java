package com.mz.platform.widget.pulltorefresh;

import android.view.View;

/**
 * Told when a pull asks for a refresh. A pull down calls onPullDownToRefresh and a pull up
 * onPullUpToRefresh; both go to onRefresh unless overridden.
 */
public interface OnRefreshListener<V extends View> {

	default void onRefresh(PullToRefreshBase<V> refreshView) {
	}

	default void onPullDownToRefresh(PullToRefreshBase<V> refreshView) {
		onRefresh(refreshView);
	}

	default void onPullUpToRefresh(PullToRefreshBase<V> refreshView) {
		onRefresh(refreshView);
	}
}
