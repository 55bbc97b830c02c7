/*
 * Declares the page-load callbacks WebVideoView forwards; onReceivedError also fires with code 0
 * and null arguments when the load timeout expires.
 */
package com.mz.platform.widget.video;

import android.graphics.Bitmap;
import android.webkit.WebView;

/**
 * 页面监听
 */
public interface WebPageListener {

    void onReceivedError(WebView view, int errorCode,
            String description, String failingUrl);

    void onPageFinished(WebView view, String url);

    void onPageStarted(WebView view, String url,
            Bitmap favicon);
}
