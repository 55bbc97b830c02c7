package com.mz.platform.common;

import android.text.TextUtils;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class WebViewController$1 extends WebChromeClient {

	final WebViewController this$0;

	WebViewController$1(WebViewController paramWebViewController) {
		this$0 = paramWebViewController;
	}

	@Override
	public void onGeolocationPermissionsShowPrompt(String origin,
		GeolocationPermissions.Callback callback) {
		callback.invoke(origin, true, true);
		super.onGeolocationPermissionsShowPrompt(origin, callback);
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		this.this$0.progressBar.setProgress(newProgress);
		if (newProgress >= 100) {
			this.this$0.progressBar.setVisibility(View.GONE);
			return;
		}
		this.this$0.progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		if (!TextUtils.isEmpty(title)) {
			this.this$0.titleView.setText(title);
		}
	}
}
