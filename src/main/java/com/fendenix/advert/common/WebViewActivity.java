/*
 * Hosts a WebView screen that shows either a URL, content fetched from the server by a code, or a
 * bundled error page, chosen from the intent extras. URLs on ApiUrls.BASE_URL get the device token
 * as a query parameter and a cookie, and a stack of shown content drives the back button in place
 * of the WebView's own history. Pages call the app through a JavaScript object whose callClient
 * dispatches numbered commands, and most of them become Messages for messageHandler. A page from
 * the app's own server may also launch an activity class it names, with extras built from JSON.
 * File inputs open a chooser that includes camera apps, and onActivityResult passes the chosen or
 * captured file back to the pending upload callback.
 */
package com.fendenix.advert.common;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fendenix.advert.R;
import com.fendenix.advert.base.AppConfigApi;
import com.fendenix.advert.base.BaseActivity;
import com.fendenix.advert.api.ApiUrls;
import com.fendenix.advert.api.AppConfig;
import com.mz.platform.util.AppStorage;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.ToastUtil;
import com.fendenix.advert.util.sharesdk.PropertyBean;
import com.fendenix.utils.sharesdk.ShareResultCallback;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.mz.platform.common.ImageSaver;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WebViewActivity extends BaseActivity {

    /**
     * Intent extra keys read once at setup: page title, URL, server content code, download link,
     * and a flag for a transparent page with no title bar.
     */
    public static String TITLE_KEY = "titleKey";
    public static String URL_KEY = "urlKey";
    public static String WEB_TYPE_KEY = "webTypeKey";
    public static String DOWNLOAD_KEY = "download_key";
    public static String IS_ACTIVITIES = "isActivities";

    /**
     * Command numbers a page passes as callClient's first argument. Several are reused as Message
     * what codes, and 1 to 4 have the same values as firstFlag to fourthFlag, so messageHandler
     * sees a single numbering.
     */
    public static final int METHOD_TYPE_GOODS_DETAIL = 1;
    public static final int METHOD_TYPE_ENTERPRISE_DETAIL = 2;
    public static final int METHOD_TYPE_ADVERT_DETAIL = 3;
    public static final int METHOD_TYPE_SHARE_CUSTOM_DETAIL = 4;
    public static final int METHOD_TYPE_SHARE_NORMAL_DETAIL = 5;
    public static final int METHOD_TYPE_BUY_CUSTOMER_VIP = 6;
    public static final int METHOD_TYPE_BUY_ENTERPRISE_VIP = 7;
    public static final int METHOD_TYPE_BUY_GOLD = 8;
    public static final int METHOD_TYPE_ANOTHER_CONTENT = 9;
    public static final int METHOD_TYPE_CLOSE_PAGE = 10;
    public static final int METHOD_TYPE_EXT_OPEN_ACTIVITY = 11;
    public static final int METHOD_TYPE_SHARE_COMMON_DETAIL = 12;
    public static final int METHOD_TYPE_SHARE_BY_KEY = 13;

    /**
     * Starting URL from the intent; when it is non-empty it takes precedence over webType in
     * loadMainContent.
     */
    String url;
    String downloadUrl;
    @ViewInject(R.id.webview_title)
    TextView mWebTitle;
    @ViewInject(R.id.web)
    WebView mWeb;
    /**
     * Sent as the "w" and "h" cookies on every loadUrlWithCookies call; both stay 0 until
     * something assigns them.
     */
    int webWidth;
    int webHeight;
    @ViewInject(R.id.web_title)
    private RelativeLayout mTitleContent;
    @ViewInject(R.id.title_close)
    private ImageView mWebClose;
    /**
     * Stack of the content shown so far, with the current page last. goBackOrFinish pops it, and
     * the page-opening command checks its top entry. It is created in registerNetworkReceiver and
     * set to null in onDestroy.
     */
    List<WebTypeBean> history;

    /**
     * Used in two ways: as WebTypeBean.ContentType values in showContentBean (1 URL, 2 nothing, 3
     * inline HTML, 4 image to save) and as Message what codes.
     */
    private final int firstFlag = 1, secondFlag = 2, thirdFlag = 3, fourthFlag = 4;
    private String webType;
    /**
     * Marks the chooser result in onActivityResult; any other request code is passed straight to
     * super.
     */
    private final int fileChooserRequestCode = 502;

    /**
     * Upload callback that has not yet been answered. While it is non-null, new chooser requests
     * are ignored, and onActivityResult resets it to null after answering.
     */
    ValueCallback<Uri> uploadCallback;
    /**
     * Base path for a camera capture: the cache path plus the current time in milliseconds.
     * createCaptureOutputUri adds the extension, and onActivityResult reads the file back from
     * this path.
     */
    private String captureFilePath;
    private String errorPageUrl = "file:///android_asset/error.html";
    @ViewInject(R.id.web_progress)
    ProgressBar mProgressBar;
    /**
     * loadMainContent loads the URL itself only while this is false. It starts as true, so the
     * first call only records the URL in history.
     */
    boolean urlLoaded = true;
    /**
     * %1$s is replaced by AppConfig.deviceToken, and the tag is placed just before "</head>" in
     * inline HTML.
     */
    private String tokenMetaFormat = "<meta name=\"token\" content=\"%1$s\"/>";

    /**
     * Packs the product fields into a WebProductBean and posts it with what = firstFlag, the same
     * value as METHOD_TYPE_GOODS_DETAIL. A missing JSON field arrives here as 0.
     */
    final void sendProductMessage(int type, int productId, int advertListId, int isCallcenter) {
        WebProductBean entity = new WebProductBean();
        entity.type = type;
        entity.id = productId;
        entity.advertId = advertListId;
        entity.readonly = isCallcenter;

        Message msg = Message.obtain();
        msg.what = firstFlag;
        msg.obj = entity;
        messageHandler.sendMessage(msg);
    }

    /**
     * Receives every Message built in this class. Its handling of each what code lives in
     * WebMessageHandler.
     */
    Handler messageHandler = new WebMessageHandler(this);

    /**
     * Copies a scalar JSON value into the intent with its boxed type. Any other type, such as a
     * nested JSONObject, is silently dropped. org.json parses 5 as an Integer, 3000000000 as a
     * Long and 1.5 as a Double.
     */
    private void putTypedExtra(Intent intent, String key, Object value) {
        if (value instanceof Boolean) {
            intent.putExtra(key, (Boolean)value);
        } else if (value instanceof Integer) {
            intent.putExtra(key, (Integer)value);
        } else if (value instanceof String) {
            intent.putExtra(key, (String)value);
        } else if (value instanceof Long) {
            intent.putExtra(key, (Long)value);
        } else if (value instanceof Float) {
            intent.putExtra(key, (Float)value);
        } else if(value instanceof Double) {
            intent.putExtra(key, (Double)value);
        }
    }

    /**
     * Picks the array type from the first element and casts every element to that type. For
     * example, ["a","b"] becomes a string ArrayList and [1,2] becomes an int[]. An array whose
     * first element is null, an object or an array adds no extra.
     */
    private void putJsonArrayExtra(Intent intent, String key, JSONArray jsonArray) {
        int jsonLength = jsonArray.length();
        if (jsonLength >= 1) {
            Object subject = null;
            try {
                subject = jsonArray.get(0);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (subject instanceof String) {
                ArrayList<String> strArray = new ArrayList<String>(jsonArray.length());
                for (int j = 0; j < jsonLength; j++) {
                    try {
                        // Only JSONException is caught here. A mixed array such as [1,"a"], or
                        // [1,3000000000] (Integer then Long), throws ClassCastException, which
                        // reaches handleOpenActivity's catch, so no activity starts.
                        strArray.add((String)jsonArray.get(j));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                intent.putStringArrayListExtra(key, strArray);
            } else if (subject instanceof Boolean) {
                boolean[] boolArray = new boolean[jsonArray.length()];
                for (int j = 0; j < jsonLength; j++) {
                    try {
                        boolArray[j] = (boolean) jsonArray.get(j);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                intent.putExtra(key, boolArray);
            } else if (subject instanceof Integer) {
                int[] intArray = new int[jsonArray.length()];

                for (int j = 0; j < jsonLength; j++) {
                    try {
                        intArray[j] = (int) jsonArray.get(j);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                intent.putExtra(key, intArray);
            } else if (subject instanceof Long) {
                long[] longArray = new long[jsonArray.length()];
                for (int j = 0; j < jsonLength; j++) {
                    try {
                        longArray[j] = (long) jsonArray.get(j);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                intent.putExtra(key, longArray);
            } else if (subject instanceof Float) {
                float[] floatArray = new float[jsonArray.length()];
                for (int j = 0; j < jsonLength; j++) {
                    try {
                        floatArray[j] = (float) jsonArray.get(j);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                intent.putExtra(key, floatArray);
            } else if (subject instanceof Double) {
                double[] doubleArray = new double[jsonArray.length()];
                for (int j = 0; j < jsonLength; j++) {
                    try {
                        doubleArray[j] = (double) jsonArray.get(j);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                intent.putExtra(key, doubleArray);
            }
        }
    }

    /**
     * Shows one history entry according to its ContentType. Blank text (empty or only spaces) and
     * unknown types both fall back to the error page.
     */
    private void showContentBean(WebTypeBean webTypeBean) {
        if (TextUtils.isEmpty(webTypeBean.ContentText.trim())) {
            loadErrorPage();
            return;
        }

        switch (webTypeBean.ContentType) {
            case firstFlag:
                loadUrlWithCookies(webTypeBean.ContentText);
                break;
            case secondFlag:
                break;
            case thirdFlag:
                // The token meta tag is inserted only when "</head>" is present. For example,
                // "<head></head>" becomes "<head><meta name="token" content="T"/></head>". Without
                // that tag the HTML is loaded unchanged.
                int headEnd = webTypeBean.ContentText.indexOf("</head>");
                if (headEnd >= 0) webTypeBean.ContentText = webTypeBean.ContentText.substring(0, headEnd) +
                        String.format(tokenMetaFormat, AppConfig.deviceToken) + webTypeBean.ContentText.subSequence(headEnd, webTypeBean.ContentText.length());
                // Empty base URL and history URL; the page is rendered from the string, so no
                // network load takes place here.
                mWeb.loadDataWithBaseURL("", webTypeBean.ContentText, "text/html", "UTF-8", "");
                // The download button appears only for inline content and only when the intent
                // carried a download link. Clicking it hands the link to whichever app handles
                // ACTION_VIEW.
                if (!TextUtils.isEmpty(downloadUrl)) {
                    TextView operationButton = (TextView) findViewById(R.id.webview_title_opt);
                    operationButton.setVisibility(View.VISIBLE);
                    operationButton.setText(ResourceUtil.getString(R.string.download));
                    operationButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!TextUtils.isEmpty(downloadUrl)) {
                                Intent intent = new Intent();
                                intent.setAction("android.intent.action.VIEW");
                                intent.setData(Uri.parse(downloadUrl));
                                startActivity(intent);
                            }
                        }
                    });
                }
                break;
            case fourthFlag:
                // Type 4 saves the content text as an image and names it after the trimmed page
                // title.
                ImageSaver.saveImage(this, webTypeBean.ContentText, mWebTitle.getText().toString().trim());
                break;
            default:
                loadErrorPage();
                break;
        }
    }

    /**
     * The response goes to WebTypeResponseHandler, and the request's return value is passed to
     * showProgress with false.
     */
    private void loadWebTypeByCode(String code) {
        showProgress(AppConfigApi.requestWebType(this, code, new WebTypeResponseHandler(this, this)), false);
    }

    /**
     * notAddHistory is a negative flag: false pushes the URL onto history. Precedence is URL, then
     * content code, then the error page.
     */
    private void loadMainContent(boolean notAddHistory) {
        if (!TextUtils.isEmpty(url)) {
            if (!notAddHistory) {
                WebTypeBean webTypeBean = new WebTypeBean();
                webTypeBean.ContentType = firstFlag;
                webTypeBean.ContentText = url;
                history.add(webTypeBean);
            }
            if (!urlLoaded) mWeb.loadUrl(url);
        } else if (!TextUtils.isEmpty(webType)) {
            loadWebTypeByCode(webType);
        } else {
            loadErrorPage();
        }
    }

    private String buildUrlWithToken(String webUrl) {
        String url;

        if (TextUtils.isEmpty(webUrl)) {
            url = errorPageUrl;
        } else {
            if (!webUrl.startsWith(ApiUrls.BASE_URL)) {
                url = webUrl; // the device token goes only to the app's own server
            } else if (webUrl.contains("?")) {
                url = webUrl + "&token=" + AppConfig.deviceToken;
            } else {
                url = webUrl + "?token=" + AppConfig.deviceToken;
            }

            if (!webUrl.contains("http://") && !webUrl.contains("https://")) {
                url = "http://" + url;
            }
        }

        return url;
    }

    /**
     * Runs the whole setup from addViewIntoContent. history, the web settings and the JavaScript
     * bridge must exist before loadMainContent, because that call writes to history and may load
     * the first page.
     */
    private void registerNetworkReceiver() {
        history = new ArrayList<>();
        configureWebSettings();
        addJsBridge();

        // The listener gets this activity so it can act on the WebView's size before drawing.
        mWeb.getViewTreeObserver().addOnPreDrawListener(new WebSizePreDrawListener(this));

        Intent intent = getIntent();
        if (intent != null) {

            // transparent page without title bar and progress bar
            if (intent.getBooleanExtra(IS_ACTIVITIES, false)) {
                parentContent.setBackgroundColor(ResourceUtil.getColor(R.color.transparent));
                baseLayout.setBackgroundColor(ResourceUtil.getColor(R.color.transparent));
                setContentBackground(ResourceUtil.getColor(R.color.transparent));
                mWeb.setBackgroundColor(ResourceUtil.getColor(R.color.transparent));
                findViewById(R.id.webview_container).setBackgroundColor(ResourceUtil.getColor(R.color.transparent));
                mTitleContent.setVisibility(View.GONE);
                mProgressBar.setVisibility(View.GONE);
            }

            String title = intent.getStringExtra(TITLE_KEY);
            url = intent.getStringExtra(URL_KEY);
            webType = intent.getStringExtra(WEB_TYPE_KEY);
            downloadUrl = intent.getStringExtra(DOWNLOAD_KEY);

            mWebTitle.setText(TextUtils.isEmpty(title) ? "" : title);
            // false, so the starting URL becomes the first history entry.
            loadMainContent(false);
        } else {
            loadErrorPage();
        }
    }

    /**
     * Clears the view and the WebView's back history before loading the bundled error page, so
     * mWeb.canGoBack() is false right afterwards.
     */
    final void loadErrorPage() {
        mWeb.clearView();
        mWeb.clearHistory();
        mWeb.loadUrl(errorPageUrl);
    }

    /**
     * Sets the cookies before loadUrl so the first request already carries them.
     */
    final void loadUrlWithCookies(String loadUrl) {
        String url = buildUrlWithToken(loadUrl);

        // CookieSyncManager.getInstance throws unless createInstance has run, so this line must
        // stay before the sync call below.
        CookieSyncManager.createInstance(this);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // The token cookie is set only for the app's own server; the w and h cookies go to every
        // URL.
        if (url.startsWith(ApiUrls.BASE_URL)) {
            cookieManager.setCookie(url, "token=" + AppConfig.deviceToken);
        }
        cookieManager.setCookie(url, "w=" + String.valueOf(webWidth));
        cookieManager.setCookie(url, "h=" + String.valueOf(webHeight));
        CookieSyncManager.getInstance().sync();
        mWeb.loadUrl(url);
    }

    private void addJsBridge() {
        // Exposed to page scripts as window.H5CALLAPP. callClient runs on the WebView's bridge
        // thread, not the UI thread, which is why most branches post a Message instead of touching
        // views.
        mWeb.addJavascriptInterface(new Object() {

            public void callClient(int methodType, String jsonString) {
                try {
                    JSONObject jsonObject = new JSONObject();
                    // An empty argument leaves an empty object, so every optInt below reads 0 and
                    // every optString reads "". Invalid JSON throws and ends in the catch at the
                    // bottom, so nothing happens.
                    if (!TextUtils.isEmpty(jsonString)) {
                        jsonObject = new JSONObject(jsonString);
                    }

                    switch (methodType) {
                        case WebViewActivity.METHOD_TYPE_GOODS_DETAIL:
                            sendProductMessage(jsonObject.optInt("type"), jsonObject.optInt("id"), jsonObject.optInt("advertId"), jsonObject.optInt("readonly"));
                            break;
                        case METHOD_TYPE_ENTERPRISE_DETAIL:
                            showEnterprise(jsonObject.optInt("id"), jsonObject.optInt("readonly"));
                            break;
                        case METHOD_TYPE_ADVERT_DETAIL:
                            showAdvert(jsonObject.optInt("id"), jsonObject.optInt("readonly"));
                            break;
                        case METHOD_TYPE_SHARE_CUSTOM_DETAIL:
                            shareByAttr(jsonObject.optString("title"),
                                    jsonObject.optString("content"),
                                    jsonObject.optString("pictureUrl"),
                                    jsonObject.optString("clickUrl"));
                            break;
                        case METHOD_TYPE_SHARE_NORMAL_DETAIL:
                            shareByKey(jsonObject.optString("key"));
                            break;
                        case METHOD_TYPE_BUY_CUSTOMER_VIP:
                            messageHandler.sendEmptyMessage(METHOD_TYPE_BUY_CUSTOMER_VIP);
                            break;
                        case METHOD_TYPE_BUY_ENTERPRISE_VIP:
                            messageHandler.sendEmptyMessage(METHOD_TYPE_BUY_ENTERPRISE_VIP);
                            break;
                        case METHOD_TYPE_BUY_GOLD:
                            messageHandler.sendEmptyMessage(METHOD_TYPE_BUY_GOLD);
                            break;
                        case METHOD_TYPE_ANOTHER_CONTENT:
                            loadWebTypeByCode(jsonObject.optString("code"));
                            break;
                        case METHOD_TYPE_CLOSE_PAGE:
                            messageHandler.sendEmptyMessage(METHOD_TYPE_CLOSE_PAGE);
                            break;
                        case METHOD_TYPE_EXT_OPEN_ACTIVITY:
                            // only a page of the app's own server (its content, or a URL on its host) opens the app's screens
                            WebTypeBean shown = history.get(history.size() - 1);
                            if (shown.ContentType == thirdFlag || (shown.ContentType == firstFlag && shown.ContentText.startsWith(ApiUrls.BASE_URL))) {
                                handleOpenActivity(WebViewActivity.this, jsonObject);
                            }
                            break;
                        case METHOD_TYPE_SHARE_COMMON_DETAIL:
                            // optJSONArray returns null when "targets" is missing. length() then
                            // throws, the catch below swallows it, and nothing is shared. The same
                            // holds for the share-by-key branch.
                            JSONArray hArray = jsonObject.optJSONArray("targets");
                            ArrayList<Integer> hList = new ArrayList<Integer>();
                            for (int i = 0; i < hArray.length(); i++) {
                                hList.add(hArray.optInt(i));
                            }
                            shareForCommon(jsonObject.optString("title"),
                                    jsonObject.optString("content"),
                                    jsonObject.optString("pictureUrl"),
                                    jsonObject.optString("clickUrl"),
                                    hList);
                            break;
                        case METHOD_TYPE_SHARE_BY_KEY:
                            JSONArray nArray = jsonObject.optJSONArray("targets");
                            ArrayList<Integer> nList = new ArrayList<Integer>();
                            for (int i = 0; i < nArray.length(); i++) {
                                nList.add(nArray.optInt(i));
                            }
                            shareByKey(jsonObject.optString("key"), nList);
                            break;
                        default:
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, "H5CALLAPP");
    }

    /**
     * Expects {"path": class name, "params": [objects]}, where each key of each object becomes one
     * intent extra. For example, {"path":"a.b.C","params":[{"id":5},{"tags":["x"]}]} starts a.b.C
     * with int extra id=5 and string list extra tags. An unknown class, a non-object param or a
     * mixed array shows the web_params_wrong toast.
     */
    public void handleOpenActivity(Context context, JSONObject objJson) {
        if (null == objJson || objJson.length() <= 0) {
            ToastUtil.show(context, R.string.web_params_wrong); // objJson is null or empty
        } else {
            try {
                // Class.forName throws ClassNotFoundException for an unknown or empty path, which
                // goes to the catch and its toast.
                Class contextClass = Class.forName(objJson.optString("path"));
                if (null != contextClass) {
                    Intent intent = new Intent(context, contextClass);
                    JSONArray arrJson = objJson.optJSONArray("params");

                    if (null != arrJson) {
                        int arrLength = arrJson.length();
                        for (int i = 0; i < arrLength; i++) {
                            JSONObject jo = arrJson.optJSONObject(i);
                            Iterator<String> keys = jo.keys();
                            while (null != keys && keys.hasNext()) {
                                String key = keys.next();
                                Object value = jo.opt(key);
                                // Non-empty arrays become typed array extras. Empty arrays and
                                // JSON nulls add nothing.
                                if (null != value && value instanceof JSONArray) {
                                    JSONArray jsonArray = (JSONArray) value;
                                    if (jsonArray.length() > 0) {
                                        putJsonArrayExtra(intent, key, jsonArray);
                                    }
                                } else if (null != value) {
                                    putTypedExtra(intent, key, value);
                                }
                            }
                        }
                    }

                    // launch activity with new intent
                    context.startActivity(intent);
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.show(context, R.string.web_params_wrong);
            }
        }
    }

    /**
     * The capture path is set before the chooser intent is built, because the camera intents write
     * their output Uri from it.
     */
    final void startFileChooser(String acceptType) {
        captureFilePath = AppStorage.getCachePath() + System.currentTimeMillis();
        startActivityForResult(createChooserIntent(acceptType), fileChooserRequestCode);
    }

    /**
     * An empty accept type offers both photo and video capture and lets the file picker show any
     * type. "image/…" offers photo capture only and "video/…" video only. Any other type offers no
     * camera entries.
     */
    private Intent createChooserIntent(String acceptType) {
        List<Intent> camIntents = new ArrayList<Intent>();
        if (null == acceptType || acceptType.equals("")) {
            camIntents.addAll(createImageCaptureIntents("image/*"));
            camIntents.addAll(createVideoCaptureIntents("video/*"));
            acceptType = "*/*";
        } else {
            if (acceptType.startsWith("image/")) {
                camIntents.addAll(createImageCaptureIntents(acceptType));
            } else if (acceptType.startsWith("video/")) {
                camIntents.addAll(createVideoCaptureIntents(acceptType));
            }
        }

        Intent fileIntent = new Intent(Intent.ACTION_GET_CONTENT);
        fileIntent.addCategory(Intent.CATEGORY_OPENABLE);
        fileIntent.setType(acceptType);

        Intent chooserIntent = Intent.createChooser(fileIntent, "");
        // EXTRA_INITIAL_INTENTS places the camera apps in the same chooser as the document
        // pickers.
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, camIntents.toArray(new Parcelable[0]));
        return chooserIntent;
    }

    /**
     * JavaScript, DOM storage, file access, geolocation and script-opened windows are all enabled.
     * The bridge and the pages loaded later depend on these settings.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void configureWebSettings() {
        WebSettings webSettings = mWeb.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);

        mWeb.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
                // The dialog cannot be dismissed without a choice. Passing retain = false means
                // the origin is asked again on its next request.
                new AlertDialog.Builder(WebViewActivity.this)
                        .setMessage("Allow " + origin + " to access your location?")
                        .setCancelable(false)
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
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
                // super is called as well as the dialog, after the dialog has already been shown.
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar shows progress while loading and is hidden when progress reaches 100.
                // onProgressChanged calls setVisibility, so the bar is shown again during each
                // load, even on transparent pages where setup hid it.
                mProgressBar.setProgress(newProgress);
                if (newProgress >= 100) {
                    mProgressBar.setVisibility(View.GONE);
                } else {
                    mProgressBar.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (!TextUtils.isEmpty(title)) mWebTitle.setText(title);
            }

            // These overloads do not override any public method; the WebView finds them by
            // signature. All three end in the two-argument one, and the capture hint is ignored.
            public void openFileChooser(ValueCallback<Uri> valueCallback) {
                openFileChooser(valueCallback, "");
            }

            // only one file chooser at a time
            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType) {
                if (uploadCallback == null) {
                    uploadCallback = valueCallback;
                    startFileChooser(acceptType);
                }
            }

            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
                openFileChooser(valueCallback, acceptType);
            }
        });

        mWeb.setWebViewClient(new WebPageClient(this));
    }

    /**
     * Builds one explicit ACTION_IMAGE_CAPTURE intent for each camera activity found, and each
     * writes to the Uri from createCaptureOutputUri. If no activity is found, the list is empty
     * and the chooser shows pickers only.
     */
    private List<Intent> createImageCaptureIntents(String type) {
        List<Intent> intents = new ArrayList<Intent>();
        Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        final PackageManager packageManager = getPackageManager();
        List<ResolveInfo> list = packageManager.queryIntentActivities(captureIntent, 0);

        for (ResolveInfo info : list) {
            String packageName = info.activityInfo.packageName;
            String className = info.activityInfo.name;
            Intent intent = new Intent(captureIntent);
            intent.setComponent(new ComponentName(packageName, className));
            intent.setPackage(packageName);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, createCaptureOutputUri(type));
            intents.add(intent);
        }

        return intents;
    }

    /**
     * Same as the image version but uses ACTION_VIDEO_CAPTURE, with the output ending in ".mp4".
     */
    private List<Intent> createVideoCaptureIntents(String type) {
        List<Intent> intents = new ArrayList<Intent>();
        Intent captureIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        final PackageManager packageManager = getPackageManager();
        List<ResolveInfo> list = packageManager.queryIntentActivities(captureIntent, 0);

        for (ResolveInfo info : list) {
            String packageName = info.activityInfo.packageName;
            String className = info.activityInfo.name;
            Intent intent = new Intent(captureIntent);
            intent.setComponent(new ComponentName(packageName, className));
            intent.setPackage(packageName);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, createCaptureOutputUri(type));
            intents.add(intent);
        }

        return intents;
    }

    /**
     * Creates the cache folder if needed and builds the output Uri from the capture path, with the
     * extension matching the type. Example with no accept type: base "C/123" first becomes
     * "C/123.jpg" for photos. For video, "C/123" plus ".mp4" is used, while captureFilePath keeps
     * the ".jpg" path.
     */
    private Uri createCaptureOutputUri(String type) {
        File file = new File(captureFilePath).getParentFile();
        if (file != null && !file.exists()) file.mkdirs();
        // Strips an extension added by an earlier call, so each call starts again from the base
        // path.
        String path = captureFilePath.replaceFirst("\\.(jpg|mp4)$", "");
        if (type.startsWith("image/")) {
            path += ".jpg";
        } else if (type.startsWith("video/")) {
            path += ".mp4";
        }
        // a photo comes back with no intent and is looked up by this path: a video offered beside it keeps the photo's
        if (!captureFilePath.endsWith(".jpg")) captureFilePath = path;

        file = new File(path);
        return Uri.fromFile(file);
    }

    /**
     * Back goes one step in this class's history, while close finishes at once.
     */
    @OnClick({R.id.title_back, R.id.title_close})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                goBackOrFinish();
                break;
            case R.id.title_close:
                finish();
                break;
        }
    }

    /**
     * Goes back by showing the previous history entry again instead of calling mWeb.goBack(). For
     * example, with history [A, B], A is shown and history becomes [A]. The screen finishes if the
     * WebView has no back history or only one entry remains.
     */
    private void goBackOrFinish() {
        if (mWeb.canGoBack()) {
            int historyCount = history.size();
            if (historyCount > 1) {
                WebTypeBean webTypeBean = history.get(historyCount - 2);
                showContentBean(webTypeBean);
                history.remove(historyCount - 1);
                // After the first step back, the close button is shown so the user can leave in
                // one tap.
                mWebClose.setVisibility(View.VISIBLE);
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    /**
     * Called by BaseActivity to fill the screen. The layout must be added before setup, because
     * setup reads the injected views.
     */
    @Override
    public void addViewIntoContent() {
        addView(R.layout.activity_webview);
        setHeadVisible(false);
        registerNetworkReceiver();
    }

    /**
     * All views are removed from the decor view before finishing, so the WebView is detached
     * first.
     */
    @Override
    public void finish() {
        ((ViewGroup) getWindow().getDecorView()).removeAllViews();
        super.finish();
    }

    /**
     * Answers the pending upload. A cancel gives null. A picker gives the intent's data. A camera
     * capture returns no intent, so the file at captureFilePath is used if it exists. An OK result
     * with an intent but no data gives null.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == fileChooserRequestCode) {
            if (null == uploadCallback) return;

            Uri result = null;
            if (resultCode != RESULT_OK) {
                result = null;
                uploadCallback.onReceiveValue(result);
            } else {

                if (null != intent && resultCode == RESULT_OK) {
                    result = intent.getData();
                }

                if (null == result && null == intent) {
                    File file = new File(captureFilePath);
                    if (file.exists()) {
                        result = Uri.fromFile(file);
                        // The media scanner broadcast registers the new capture file with the
                        // media store.
                        Intent scan = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, result);
                        sendBroadcast(scan);
                    }
                }

                uploadCallback.onReceiveValue(result);
            }

            // Cleared only for this request code, which allows the next file input to open a
            // chooser again.
            uploadCallback = null;
        }

        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * The WebView is hidden and destroyed after super.onDestroy. history becomes null, so nothing
     * may use it after this point.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mWeb.setVisibility(View.GONE);
        mWeb.destroy();
        history.clear();
        history = null;
    }

    /**
     * The back key always goes through goBackOrFinish and is consumed; other keys are handled as
     * usual.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBackOrFinish();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Tells the WebView that the screen has paused or resumed, in step with the activity.
     */
    @Override
    public void onPause() {
        super.onPause();
        mWeb.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mWeb.onResume();
    }

    /**
     * Posts what = thirdFlag (3, the same as METHOD_TYPE_ADVERT_DETAIL) with the id in arg1 and
     * the readonly flag in arg2.
     */
    public void showAdvert(int advertListId, int isCallcenter) {
        Message msg = Message.obtain();
        msg.what = thirdFlag;
        msg.arg1 = advertListId;
        msg.arg2 = isCallcenter;
        messageHandler.sendMessage(msg);
    }

    /**
     * Posts what = secondFlag (2, the same as METHOD_TYPE_ENTERPRISE_DETAIL) with the id in arg1
     * and the readonly flag in arg2.
     */
    public void showEnterprise(int enterpriseId, int isCallcenter) {
        Message msg = Message.obtain();
        msg.what = secondFlag;
        msg.arg1 = enterpriseId;
        msg.arg2 = isCallcenter;
        messageHandler.sendMessage(msg);
    }

    /**
     * Uses ShareUrl as the title link, the site link and the click link, and names the site after
     * the app. It is posted with what = fourthFlag (4).
     */
    public void shareByAttr(String title, String shareContet, String picLogo, String ShareUrl) {
        PropertyBean propertyBean = new PropertyBean();
        propertyBean.Content = shareContet;
        propertyBean.titleUrl = ShareUrl;
        propertyBean.Title = title;
        propertyBean.siteUrl = ShareUrl;
        propertyBean.ClickUrl = ShareUrl;
        propertyBean.site = getString(R.string.app_name);
        propertyBean.PictureUrl = picLogo;
        propertyBean.callbackResult = new ShareResultCallback(this);
        Message msg = Message.obtain();
        msg.what = fourthFlag;
        msg.obj = propertyBean;
        messageHandler.sendMessage(msg);
    }

    /**
     * Posts the share key with what = 5 and no target list.
     */
    public void shareByKey(String key) {
        Message msg = Message.obtain();
        msg.what = METHOD_TYPE_SHARE_NORMAL_DETAIL;
        msg.obj = key;
        messageHandler.sendMessage(msg);
    }

    /**
     * Posts what = 13, with the target list in the data Bundle under "targets".
     */
    public void shareByKey(String key, ArrayList<Integer> hiddenList) {
        Message msg = Message.obtain();
        msg.what = METHOD_TYPE_SHARE_BY_KEY;
        msg.obj = key;
        Bundle bundle = new Bundle();
        bundle.putIntegerArrayList("targets", hiddenList);
        msg.setData(bundle);
        messageHandler.sendMessage(msg);
    }

    /**
     * Same fields as shareByAttr, posted with what = 12. This list goes under "hiddenList" in the
     * Bundle, not under "targets" as in shareByKey, so the handler must read each code's own key.
     */
    public void shareForCommon(String title, String shareContet, String picLogo, String ShareUrl, ArrayList<Integer> hiddenList) {
        PropertyBean propertyBean = new PropertyBean();
        propertyBean.Content = shareContet;
        propertyBean.titleUrl = ShareUrl;
        propertyBean.Title = title;
        propertyBean.siteUrl = ShareUrl;
        propertyBean.ClickUrl = ShareUrl;
        propertyBean.site = getString(R.string.app_name);
        propertyBean.PictureUrl = picLogo;
        propertyBean.callbackResult = new ShareResultCallback(this);
        Message msg = Message.obtain();
        msg.what = METHOD_TYPE_SHARE_COMMON_DETAIL;
        msg.obj = propertyBean;
        Bundle bundle = new Bundle();
        bundle.putIntegerArrayList("hiddenList", hiddenList);
        msg.setData(bundle);
        messageHandler.sendMessage(msg);
    }

}
