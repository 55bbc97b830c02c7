/*
 * Relays WebView page events to the owning WebVideoView. It clears and sets that view's pageLoaded
 * flag, stops its load timeout when the page finishes or fails, and then forwards each event to
 * the view's WebPageListener if one is set.
 */
package com.mz.platform.widget.video;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class VideoWebViewClient extends WebViewClient {
	final WebVideoView owner;

	public VideoWebViewClient(WebVideoView owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		// Cancelling first keeps the pending timeout from reporting an error for a page that did
		// finish.
		owner.cancelTimeout();
		owner.pageLoaded = true;
		if (owner.listener != null) {
			owner.listener.onPageFinished(view, url);
		}
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		// Reset on each new load so that a later timeout counts this page as unfinished.
		owner.pageLoaded = false;
		if (owner.listener != null) {
			owner.listener.onPageStarted(view, url, favicon);
		}
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		owner.cancelTimeout();
		if (owner.listener != null) {
			owner.listener.onReceivedError(view, errorCode, description, failingUrl);
		}
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		return super.shouldOverrideUrlLoading(view, url);
	}
}
