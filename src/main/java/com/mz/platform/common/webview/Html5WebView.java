/*
 * Embeds an H5 page inside a LinearLayout: the constructor inflates the layout, finds the web
 * view, progress bar and error views, then configures WebSettings and the chrome and view clients.
 * loadUrl picks a path by its flag: with loginRequired, http(s) addresses load directly and
 * anything else goes through requestUrl, which fetches content detail from the API, parses it with
 * Gson into a WebTypeBean and hands it to showContent; without the flag, the page loads directly
 * at a fixed height under a tappable error area. Load errors, empty responses and unknown content
 * types end in showErrorPage. loadUrl stores url and loginRequired, and the retry listener reads
 * them later.
 */
package com.mz.platform.common.webview;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebSettings.PluginState;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mz.platform.base.BaseActivity;
import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.base.BaseResponseBean;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.LinkUtil;
import com.mz.platform.util.async.ApiCallback;
import com.fendenix.advert.R;
import com.fendenix.advert.api.AppConfig;

import org.json.JSONObject;

/**
 * Html5嵌入H5页面
 * 
 */
public class Html5WebView extends LinearLayout {
	BaseActivity activity;
	private WebView webView;
	ProgressBar progressBar;
	/**
	 * Formatted address saved by loadUrl, only for non-empty input; retryClickListener reopens it.
	 */
	String url;
	/**
	 * Flag from the last non-empty loadUrl call; while it is true the retry listener does nothing.
	 */
	boolean loginRequired;
	private RelativeLayout errorLayout;
	private TextView errorText;
	private View contentView;

	/**
	 * Meta tag spliced before </head> of HTML content; %1$s receives AppConfig.deviceToken.
	 */
	private String tokenMetaFormat = "<meta name=\"token\" content=\"%1$s\"/>";
	/**
	 * showContent renders only this ContentType value; any other value shows the error page.
	 */
	private final int htmlContentType = 3;

	public Html5WebView(BaseActivity baseActivity) {
		super(baseActivity);
		activity = baseActivity;
		initViews();
	}

	/**
	 * Inflating with this as root attaches the layout to this LinearLayout. initWebSettings must
	 * come after the lookups because it dereferences webView.
	 */
	private void initViews() {
		// 初始化contentView
		contentView = LayoutInflater.from(activity).inflate(R.layout.nh, this);
		webView = (WebView) contentView.findViewById(R.id.bhb);
		progressBar = (ProgressBar) contentView.findViewById(R.id.bha);
		errorLayout = (RelativeLayout) contentView.findViewById(R.id.bhc);
		errorText = (TextView) contentView.findViewById(R.id.bhd);

		initWebSettings();
	}

	/**
	 * Bundled asset page that showErrorPage loads in place of failed or unusable content.
	 */
	private String errorPageUrl = "file:///android_asset/error.html";

	/**
	 * Whitespace-only text shows the error page, as does any ContentType other than
	 * htmlContentType.
	 */
	private void showContent(WebTypeBean webTypeBean) {
		// 根据type，读取链接、html内容
		if (TextUtils.isEmpty(webTypeBean.ContentText.trim())) {
			showErrorPage();
		} else {
			switch (webTypeBean.ContentType) {
			case htmlContentType:
				// For example, with "<html><head></head><body/></html>" headEnd is 12, so the
				// token meta lands between "<head>" and "</head>"; text without </head> loads
				// unchanged.
				int headEnd = webTypeBean.ContentText.indexOf("</head>");
				if (headEnd >= 0) webTypeBean.ContentText = webTypeBean.ContentText.substring(0,headEnd)
						+ String.format(tokenMetaFormat,AppConfig.deviceToken)
                        + webTypeBean.ContentText.subSequence(headEnd, webTypeBean.ContentText.length());
				// The page comes from the string itself, with an empty base URL and an empty
				// history URL.
				webView.loadDataWithBaseURL("", webTypeBean.ContentText,"text/html", "UTF-8", "");
				break;
			default:
				showErrorPage();
			}
		}
	}

	/**
	 * Webview 初始化
	 * 
	 */
	@SuppressLint({ "NewApi", "SetJavaScriptEnabled", "JavascriptInterface" })
	private void initWebSettings() {
		// 初始化设置
		WebSettings settings = webView.getSettings();
		// JavaScript, plugins, script-opened windows, geolocation, file access, DOM storage and
		// zoom are all on for pages shown here.
		settings.setJavaScriptEnabled(true);
		settings.setPluginState(PluginState.ON);
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		settings.setGeolocationEnabled(true);
		settings.setAllowFileAccess(true);
		settings.setDomStorageEnabled(true);
		settings.setSupportZoom(true);
		settings.setBuiltInZoomControls(true);
		settings.setUseWideViewPort(true);

		// The web database is kept in a private app directory named database, which getDir creates
		// if it is absent.
		settings.setDatabaseEnabled(true);
		settings.setDatabasePath(activity.getApplicationContext()
				.getDir("database", Context.MODE_PRIVATE).getPath());

		webView.setWebChromeClient(new WebChromeClient() {
			public void onExceededDatabaseQuota(String url,
					String databaseIdentifier, long currentQuota,
					long estimatedSize, long totalUsedQuota,
					WebStorage.QuotaUpdater quotaUpdater) {

				// Grants twice the page's estimated size, e.g. an estimate of 5 MB sets the quota
				// to 10 MB.
				quotaUpdater.updateQuota(estimatedSize * 2);

			}

			@Override
			public void onGeolocationPermissionsShowPrompt(final String origin,
					final GeolocationPermissions.Callback callback) {
				// Asks the user for each origin: OK grants access, while Cancel or dismissing
				// denies it. retain=false means the answer is not remembered, so the prompt can
				// appear again.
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
				// Runs as soon as show() returns, before the user answers, because the dialog does
				// not block.
				super.onGeolocationPermissionsShowPrompt(origin, callback);
			}
			
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// Progress runs from 0 to 100; the bar hides only at 100 and reappears for any
				// lower value.
				progressBar.setProgress(newProgress);
				if (newProgress >= 100) {
					progressBar.setVisibility(GONE);
				} else {
					progressBar.setVisibility(VISIBLE);
				}
			}

			@Override
			public void onReceivedTitle(WebView view, String title) {
			}

			// These overloads carry no @Override; both shorter forms forward to the two-argument
			// one, whose body does nothing with uploadMsg.
			public void openFileChooser(ValueCallback<Uri> uploadMsg) {
				openFileChooser(uploadMsg, "");
			}

			public void openFileChooser(ValueCallback<Uri> uploadMsg,
					String acceptType, String capture) {
				openFileChooser(uploadMsg, acceptType);
			}

			public void openFileChooser(ValueCallback<Uri> uploadMsg,
					String acceptType) {

			}
		});

		// 设置webviewClient
		webView.setWebViewClient(new WebViewClient() {

			// Any reported load error replaces the page with the error page.
			@Override
			public void onReceivedError(WebView view, int amp,
					String description, String failingUrl) {
				// Handle error
				showErrorPage();
			}

			@Override
			public void onReceivedSslError(WebView view,
					SslErrorHandler handler, SslError error) {
				// Cancelling stops loading any page whose certificate fails validation.
				handler.cancel();
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Links load in this same WebView; returning true keeps the system from handling
				// the URL, and loadUrl starts the load instead.
				super.shouldOverrideUrlLoading(view, url);
				view.loadUrl(url);
				return true;
			}
		});
	}
	
	/**
	 * Clears the rendered content and back history first, so Back cannot return to the failed
	 * page, then loads the asset page.
	 */
	final void showErrorPage() {
		webView.clearView();
		webView.clearHistory();
		webView.loadUrl(errorPageUrl);
	}

	/**
	 * The response JSON is parsed as BaseResponseBean<WebTypeBean>, and a null bean or null Data
	 * shows the error page. An exception while parsing or rendering is printed, and the view keeps
	 * its current page.
	 */
	public void requestUrl(String url) {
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

	/**
	 * Attached only in the non-login branch of loadUrl, where loginRequired is false, so a tap
	 * reopens url through LinkUtil.
	 */
	OnClickListener retryClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			if (!loginRequired) {
				LinkUtil.openUrl(activity, url);
			}
		}
	};

	/**
	 * [加载URL]
	 * 
	 * @param urlString
	 * @param loginRequired
	 */
	public void loadUrl(String urlString, boolean loginRequired) {
		// Fixed pixel height from a dimension resource, used for the web view when the URL is
		// empty or login is not required.
		int h = ResourceUtil.getDimensionPixelSize(R.dimen.mw);
		// Null or empty input shows both error views at the fixed height; url and loginRequired
		// keep their earlier values.
		if (TextUtils.isEmpty(urlString)) {
			// url为空，直接显示错误布局
			errorLayout.setVisibility(VISIBLE);
			errorText.setVisibility(VISIBLE);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, h);
			webView.setLayoutParams(params);
		} else {
			// 加载URL
			url = LinkUtil.formatUrl(urlString);
			this.loginRequired = loginRequired;
			if (this.loginRequired) {
				if (urlString.toLowerCase().startsWith("http://")
						|| urlString.toLowerCase().startsWith("https://")) {
					webView.loadUrl(url);
				} else {
					// localurl,进行请求
                    requestUrl(urlString);
				}
                // Login pages wrap their content height and hide both error views.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                webView.setLayoutParams(params);
				errorLayout.setVisibility(GONE);
				errorText.setVisibility(GONE);
			} else {
				// 加载地址加载页面
				webView.loadUrl(url);
				// The error layout stays visible with its text hidden and becomes the tap target
				// that reopens url.
				errorLayout.setVisibility(VISIBLE);
				errorText.setVisibility(GONE);
				errorLayout.setOnClickListener(retryClickListener);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, h
				);
				webView.setLayoutParams(params);
			}
		}
	}
}
