package com.mz.platform.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;

/**
 * Pull-to-refresh around a WebView.
 */
public class PullToRefreshWebView extends PullToRefreshBase<WebView> {

	public PullToRefreshWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected View createRefreshableView(Context context, AttributeSet attrs) {
		return createWebView(context, attrs);
	}

	protected WebView createWebView(Context context, AttributeSet attrs) {
		WebView webView = new WebView(context, attrs);
		webView.setId(View.NO_ID);
		return webView;
	}

	@Override
	protected final boolean isReadyForPullDown() {
		return isReadyForPullDown2();
	}

	@Override
	protected final boolean isReadyForPullUp() {
		return isReadyForPullUp2();
	}

	protected boolean isReadyForPullDown2() {
		return getRefreshableView().getScrollY() == 0;
	}

	@SuppressWarnings("deprecation")
	protected boolean isReadyForPullUp2() {
		WebView webView = getRefreshableView();
		float contentHeight = webView.getContentHeight() * webView.getScale();
		return webView.getScrollY() + webView.getHeight() >= Math.floor(contentHeight);
	}
}
