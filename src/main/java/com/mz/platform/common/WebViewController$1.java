/*
 * Web chrome client for a WebViewController. It shows a dialog before granting a page's
 * geolocation request, drives the controller's progress bar from page-load progress, and copies
 * non-empty page titles into the controller's title view.
 */
package com.mz.platform.common;

import android.app.AlertDialog;
import android.content.DialogInterface;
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
	public void onGeolocationPermissionsShowPrompt(final String origin,
		final GeolocationPermissions.Callback callback) {
		new AlertDialog.Builder(this.this$0.activity)
				.setMessage("Allow " + origin + " to access your location?")
				.setCancelable(false)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The last argument, false, means the choice is not kept, so the same
						// origin is asked again on a later request.
						callback.invoke(origin, true, false);
					}
				})
				.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						callback.invoke(origin, false, false);
					}
				})
				.show();
		super.onGeolocationPermissionsShowPrompt(origin, callback);
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		this.this$0.progressBar.setProgress(newProgress);
		// The bar is hidden at 100. Any lower value shows it again, so a new load brings the bar
		// back.
		if (newProgress >= 100) {
			this.this$0.progressBar.setVisibility(View.GONE);
			return;
		}
		this.this$0.progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		// Null or empty titles are ignored, so the previous title stays.
		if (!TextUtils.isEmpty(title)) {
			this.this$0.titleView.setText(title);
		}
	}
}
