package com.mz.platform.widget.pulltorefresh;

/**
 * Told each time the content of a pull-to-refresh scroll view scrolls.
 */
public interface PullScrollListener {
	void onScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY);
}
