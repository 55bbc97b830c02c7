package com.mz.platform.common.webview;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebSettings.PluginState;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mz.platform.base.BaseActivity;
import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.base.BaseResponseBean;
import com.mz.platform.util.async.ApiCallback;
import com.fendenix.advert.api.AppConfig;

import org.json.JSONObject;

public class WebViewController {
	BaseActivity activity;
	private WebView webView;
	TextView titleView;
	ProgressBar progressBar;
	String pageUrl;

	private String tokenMetaFormat = "<meta name=\"token\" content=\"%1$s\"/>";
	/**
	 * The only ContentType that showContent renders.
	 */
	private final int htmlContentType = 3;

	public WebViewController(BaseActivity baseActivity, WebView webView,
			TextView titleView, ProgressBar progressBar) {
		activity = baseActivity;
		this.webView = webView;
		this.titleView = titleView;
		this.progressBar = progressBar;
		initWebSettings();
	}

	private String errorPageUrl = "file:///android_asset/error.html";

	@SuppressLint({ "NewApi", "SetJavaScriptEnabled" })
	private void initWebSettings() {
		// 初始化设置
		WebSettings settings = webView.getSettings();
		// DOM storage and the web database are not switched on here.
		settings.setJavaScriptEnabled(true);
		settings.setPluginState(PluginState.ON);
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		settings.setGeolocationEnabled(true);
		settings.setAllowFileAccess(true);
		settings.setSupportZoom(true);
		settings.setBuiltInZoomControls(true);
		settings.setUseWideViewPort(true);

		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onGeolocationPermissionsShowPrompt(final String origin,
					final GeolocationPermissions.Callback callback) {
				// OK grants location access for the origin, while Cancel or dismissing denies it;
				// retain=false means the choice is asked again next time.
				new AlertDialog.Builder(activity)
						.setTitle(origin)
						.setMessage("是否允许该网页获取您的位置信息？")
						.setPositiveButton(android.R.string.ok,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										callback.invoke(origin, true, false);
									}
								})
						.setNegativeButton(android.R.string.cancel,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										callback.invoke(origin, false, false);
									}
								})
						.setOnCancelListener(new DialogInterface.OnCancelListener() {
							@Override
							public void onCancel(DialogInterface dialog) {
								callback.invoke(origin, false, false);
							}
						})
						.show();
				super.onGeolocationPermissionsShowPrompt(origin, callback);
			}

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// The bar hides at 100 and shows for any lower value.
				progressBar.setProgress(newProgress);
				if (newProgress >= 100) {
					progressBar.setVisibility(View.GONE);
				} else {
					progressBar.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onReceivedTitle(WebView view, String title) {
				// 获取WEB TITLE
				if (!TextUtils.isEmpty(title)) {
					titleView.setText(title);
				}
			}
		});

		// 设置webviewClient
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onReceivedError(WebView view, int amp,
					String description, String failingUrl) {
				showErrorPage();
			}

			@Override
			public void onReceivedSslError(WebView view,
					SslErrorHandler handler, SslError error) {
				// The default handling cancels the load, and the error page then replaces it.
				super.onReceivedSslError(view, handler, error);
				showErrorPage();
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// The prefix tests are case-sensitive, so "TEL:1" matches nothing here and is
				// dropped.
				if (url.startsWith("mailto:") || url.startsWith("geo:")
						|| url.startsWith("tel:")) {
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri
							.parse(url));
					try {
						activity.startActivity(intent);
					} catch (ActivityNotFoundException ex) {
						ex.printStackTrace();
					}
				} else if (url.endsWith(".apk")) {
					// An address ending in .apk goes to whatever activity handles ACTION_VIEW for
					// it; if none exists, the exception is only printed.
					Intent intent = new Intent(Intent.ACTION_VIEW);
					Uri uri = Uri.parse(url);
					intent.setData(uri);
					try {
						activity.startActivity(intent);
					} catch (ActivityNotFoundException ex) {
						ex.printStackTrace();
					}
				} else if (url.equals("http://refresh/")) {
					// Fetches pageUrl again through loadUrl, which sets pageUrl to the same value.
					loadUrl(pageUrl);
				}
				// Returning true for every URL means the WebView never navigates on its own.
				return true;
			}
		});
	}

	private void showContent(WebTypeBean webTypeBean) {
		// 根据type，读取链接、html内容
		if (TextUtils.isEmpty(webTypeBean.ContentText.trim())) {
			showErrorPage();
		} else {
			switch (webTypeBean.ContentType) {
			case htmlContentType:
				// For example, "<html><head></head>..." gives headEnd 12, and the meta tag is
				// inserted there; without </head> the text loads unchanged.
				int headEnd = webTypeBean.ContentText.indexOf("</head>");
				if (headEnd >= 0) webTypeBean.ContentText = webTypeBean.ContentText.substring(0,headEnd)
						+ String.format(tokenMetaFormat,AppConfig.deviceToken)
						+ webTypeBean.ContentText.subSequence(headEnd, webTypeBean.ContentText.length());
				webView.loadDataWithBaseURL("", webTypeBean.ContentText,"text/html", "UTF-8", "");
				break;
			default:
				showErrorPage();
			}
		}
	}

	/**
	 * Clearing history first keeps Back from returning to the failed content.
	 */
	final void showErrorPage() {
		webView.clearView();
		webView.clearHistory();
		webView.loadUrl(errorPageUrl);
	}

	/**
	 * Every address, http ones included, goes to the content API rather than loading directly. A
	 * null response bean or null Data shows the error page, and parse exceptions are printed.
	 */
	public void loadUrl(String url) {
		pageUrl=url;
		String requestKey = BaseApiHelper.getContentDetail(
				activity, url, new ApiCallback<JSONObject>(this) {
					@Override
					public void onSuccess(JSONObject response) {
						try {
							Gson gson = new Gson();
							BaseResponseBean<WebTypeBean> baseBean = gson
									.fromJson(
											response.toString(),
											new TypeToken<BaseResponseBean<WebTypeBean>>(){}.getType());
							if (baseBean == null || baseBean.Data == null) {
								showErrorPage();
							} else {
								showContent(baseBean.Data);
							}
						} catch (Exception ex) {
							ex.printStackTrace();
						}
					}

					@Override
					public void onError(int key, String errorInfo) {
						showErrorPage();
					}
				});
		activity.addRequestKey(requestKey);
	}
	
}
