package com.mz.platform.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.mz.platform.common.WebViewActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Opens links in the app's web page screen and reads link parameters.
 */
public class LinkUtil {

	/**
	 * Shows url in WebViewActivity. An empty url does nothing.
	 */
	public static void openUrl(Context context, String url) {
		if (context == null || TextUtils.isEmpty(url)) {
			return;
		}
		Intent intent = new Intent(context, WebViewActivity.class);
		intent.putExtra(WebViewActivity.URL_KEY, formatUrl(url));
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	/**
	 * Opens the web page the server serves under webType. A requestCode of 0 or more starts it
	 * for a result when context is an activity.
	 */
	public static void launch(Context context, String webType, int requestCode) {
		Intent intent = new Intent(context, WebViewActivity.class);
		intent.putExtra(WebViewActivity.WEB_TYPE_KEY, webType);
		if (requestCode >= 0 && context instanceof Activity) {
			((Activity) context).startActivityForResult(intent, requestCode);
		} else {
			if (!(context instanceof Activity)) {
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			context.startActivity(intent);
		}
	}

	/**
	 * Trims the url and gives an address that starts with "www." the http scheme.
	 */
	public static String formatUrl(String url) {
		if (url == null) {
			return null;
		}
		url = url.trim();
		return url.toLowerCase().startsWith("www.") ? "http://" + url : url;
	}

	/**
	 * The query parameters of url by name, decoded; a name given twice keeps its first value.
	 */
	public static Map<String, String> parseQueryParams(String url) {
		Map<String, String> params = new HashMap<String, String>();
		if (TextUtils.isEmpty(url)) {
			return params;
		}
		Uri uri = Uri.parse(url);
		for (String name : uri.getQueryParameterNames()) {
			params.put(name, uri.getQueryParameter(name));
		}
		return params;
	}
}
