/*
 * A pull-to-refresh WebView that lets the loaded page decide whether pulling is allowed. It
 * registers PtrJsBridge under the name "ptr". Each readiness check runs a page function and
 * returns the flag that setReady last stored, so the answer reflects the page's earlier reply.
 */
package com.mz.platform.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;

import java.util.concurrent.atomic.AtomicBoolean;

public class PullToRefreshWebView2 extends PullToRefreshWebView {

	private PtrJsBridge jsBridge;
	/**
	 * Atomic because JavaScript interface calls arrive on a thread other than the UI thread; both
	 * flags start false.
	 */
	private final AtomicBoolean pullDownReady = new AtomicBoolean(false);
	private final AtomicBoolean pullUpReady = new AtomicBoolean(false);

	public PullToRefreshWebView2(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected View createRefreshableView(Context context, AttributeSet attrs) {
		return createWebView(context, attrs);
	}

	@Override
	protected WebView createWebView(Context context, AttributeSet attrs) {
		WebView webView = super.createWebView(context, attrs);
		// The bridge keeps a reference to this view.
		jsBridge = new PtrJsBridge(PullToRefreshWebView2.this);
		webView.addJavascriptInterface(jsBridge, "ptr");
		return webView;
	}

	@Override
	protected boolean isReadyForPullDown2() {
		WebView webView = getRefreshableView();
		webView.loadUrl("javascript:isReadyForPullDown();");
		return pullDownReady.get();
	}

	@Override
	protected boolean isReadyForPullUp2() {
		WebView webView = getRefreshableView();
		webView.loadUrl("javascript:isReadyForPullUp();");
		return pullUpReady.get();
	}

	/** Set by the page through PtrJsBridge. */
	void setReady(boolean pullDown, boolean ready) {
		(pullDown ? pullDownReady : pullUpReady).set(ready);
	}

}
