package com.mz.platform.widget.pulltorefresh;

import android.webkit.JavascriptInterface;

/**
 * Script interface ("ptr") through which a page answers isReadyForPullDown() and
 * isReadyForPullUp() of its PullToRefreshWebView2.
 */
public class PtrJsBridge {

	private final PullToRefreshWebView2 view;

	public PtrJsBridge(PullToRefreshWebView2 view) {
		this.view = view;
	}

	@JavascriptInterface
	public void onReadyForPullDown(boolean ready) {
		view.setReady(true, ready);
	}

	@JavascriptInterface
	public void onReadyForPullUp(boolean ready) {
		view.setReady(false, ready);
	}
}
