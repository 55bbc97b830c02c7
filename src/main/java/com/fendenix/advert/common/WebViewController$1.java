/*
 * Chrome client for the controller's web view. It asks the user whether a page's origin may read
 * the device location, drives the controller's progress bar from load progress, and copies
 * non-empty page titles into the controller's title view.
 */
package com.fendenix.advert.common;

import android.app.AlertDialog;
import android.content.DialogInterface;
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
  
  public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback)
  {
    // The dialog is not cancelable, so back or an outside tap cannot dismiss it; the user must
    // press OK or Cancel, and either one answers the callback.
    new AlertDialog.Builder(this.controller.activity)
      .setMessage("Allow " + origin + " to access your location?")
      .setCancelable(false)
      .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener()
      {
        public void onClick(DialogInterface dialog, int which)
        {
          // The third argument (retain) is false, so WebView does not remember the grant and asks
          // again on the next request.
          callback.invoke(origin, true, false);
        }
      })
      .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener()
      {
        public void onClick(DialogInterface dialog, int which)
        {
          callback.invoke(origin, false, false);
        }
      })
      .show();
    super.onGeolocationPermissionsShowPrompt(origin, callback);
  }
  
  public void onProgressChanged(WebView view, int progress)
  {
    this.controller.progressBar.setProgress(progress);
    // At 100 percent the bar is hidden (View.GONE is 8); any lower value keeps it visible
    // (View.VISIBLE is 0).
    if (progress >= 100)
    {
      this.controller.progressBar.setVisibility(8);
      return;
    }
    this.controller.progressBar.setVisibility(0);
  }
  
  public void onReceivedTitle(WebView view, String title)
  {
    // An empty or null title leaves the previous title in place.
    if (!TextUtils.isEmpty(title)) {
      this.controller.titleView.setText(title);
    }
  }
}
