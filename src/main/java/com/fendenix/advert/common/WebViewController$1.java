package com.fendenix.advert.common;

import android.text.TextUtils;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class WebViewController$1
  extends WebChromeClient
{
  final WebViewController controller;
  
  WebViewController$1(WebViewController controller)
  {
    this.controller = controller;
  }
  
  public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback)
  {
    callback.invoke(origin, true, true);
    super.onGeolocationPermissionsShowPrompt(origin, callback);
  }
  
  public void onProgressChanged(WebView view, int progress)
  {
    this.controller.progressBar.setProgress(progress);
    if (progress >= 100)
    {
      this.controller.progressBar.setVisibility(8);
      return;
    }
    this.controller.progressBar.setVisibility(0);
  }
  
  public void onReceivedTitle(WebView view, String title)
  {
    if (!TextUtils.isEmpty(title)) {
      this.controller.titleView.setText(title);
    }
  }
}
