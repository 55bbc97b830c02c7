/*
 * Hosts a WebView that shows either a direct URL or content fetched from the server by a content
 * code, and keeps its own history list of rendered entries for back navigation. A caller sets
 * webUrl or webTypeKey before initData runs. initData configures the WebView, waits for the first
 * pre-draw to measure it, then loads the URL with a token and size cookies; a content code instead
 * goes through loadContentByCode and renderWebType, which branches on the content type. File
 * inputs in pages open a chooser that also offers camera and video capture. The public share and
 * show methods post Messages that messageHandler turns into share calls or native screens.
 */
package com.mz.platform.common.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.GeolocationPermissions;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.base.BaseFragment;
import com.mz.platform.base.BaseResponseBean;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.AppStorage;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.async.RequestManager;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.sharesdk.PropertyBean;
import com.mz.platform.util.sharesdk.ShareDataBean;
import com.mz.platform.util.sharesdk.ShareDispatcher;
import com.mz.platform.util.sharesdk.ShareHelper;
import com.mz.platform.util.sharesdk.ShareResultListener;
import com.mz.platform.util.view.ViewInject;
import com.mz.platform.util.view.ViewUtils;
import com.fendenix.advert.R;
import com.fendenix.advert.api.ApiUrls;
import com.fendenix.advert.api.AppConfig;
import com.fendenix.advert.mine.gold.OfficeBuyActivity;
import com.fendenix.advert.publish.merchantvip.MerchantVipMainActivity;
import com.fendenix.advert.watch.WatchNormalAdvertDetailActivity;
import com.fendenix.advert.watch.businessdetail.BusinessDetailActivity;
import com.fendenix.advert.watch.store.productdetails.SilverProductDetailActivity;
import com.fendenix.advert.watch.uservip.UserVipActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WebViewFragment extends BaseFragment
{
    /**
     * Argument key read in initData, and only when setNeed has not already set the flag to true.
     */
    public static final String TAG_NEED_MARGIN_BOTTOM = "tag_need_margin_bottom";// Fragment中需要下面空出一部分
    public static final String WEB_TYPE_KEY = "webTypeKey";// 显示的路径
    public static final String URL_KEY = "urlKey";// 显示的url地址
    public static final String DOWNLOAD_KEY = "download_key";
    public static final String IS_ACTIVITIES = "isActivities";
    public static final String TITLE_KEY = "titleKey";
    /**
     * Content code used by loadCurrentPage when webUrl is empty; webUrl wins when both are set.
     */
    private String webTypeKey;
    /**
     * Direct URL to show; its first real load happens in the pre-draw listener registered in
     * initData, once the view has been measured.
     */
    String webUrl;
    /**
     * Stack of entries rendered by this fragment, newest last. goBack re-renders from it. It is
     * created in initData and set to null in onDestroy, so anything that adds to it before
     * initData or after onDestroy throws NullPointerException.
     */
    List<WebTypeBean> history;
    /**
     * Entries created for links followed inside the page. renderWebType reloads these with a plain
     * loadUrl instead of adding the token and cookies again. contains relies on WebTypeBean's
     * equality.
     */
    private final List<WebTypeBean> followedLinks = new ArrayList<WebTypeBean>();
    @ViewInject(R.id.axz)
    WebView mWeb;
    @ViewInject(R.id.ay0)
    ProgressBar mProgressBar;
    private boolean needMarginBottom;
    /**
     * Values of WebTypeBean.ContentType that renderWebType branches on; the text (2) and special
     * (4) types render nothing.
     */
    private final int typeUrl = 1;
    private final int typeText = 2;
    private final int typeHtml = 3;
    private final int typeSpecialA = 4;
    /**
     * Message.what codes that messageHandler switches on; each public share/show method posts one
     * of them.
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
    public static final int METHOD_TYPE_EXT_OPEN_ACTIVITY = 11;//app的自定义扩展通用界面跳转方法
    public static final int METHOD_TYPE_SHARE_COMMON_DETAIL = 12;
    public static final int METHOD_TYPE_SHARE_BY_KEY = 13;
    /**
     * Measured WebView size, sent as the w and h cookies; both stay 0 until the first pre-draw
     * callback runs.
     */
    int webWidth, webHeight;
    /**
     * Pending answer for a page's file input. While it is non-null, new chooser requests are
     * ignored; onActivityResult sets it back to null.
     */
    ValueCallback<Uri> filePathCallback;
    /**
     * Base path without an extension; capture intents write to this path plus ".jpg" or ".mp4",
     * and onActivityResult looks for those same two files.
     */
    private String captureFilePath;
    /**
     * Request code that onActivityResult matches to recognise the chooser's result.
     */
    private final int fileChooserRequestCode = 502;
    private String errorPageUrl = "file:///android_asset/error.html";
    /**
     * Stays true until the pre-draw listener makes the first webUrl load; while true,
     * loadCurrentPage only records history, so the page is loaded once, with the real size in its
     * cookies.
     */
    boolean firstLoad = true;

    @Override
    public View getContainerView()
    {
        // Inflating and then injecting fills the annotated mWeb and mProgressBar fields, which
        // initData needs, so this must run before it.
        View convertView = View.inflate(getActivity(), R.layout.hx, null);
        ViewUtils.inject(this, convertView);
        return convertView;
    }

    /**
     * A true value cannot be overridden by the fragment argument, because initData reads
     * TAG_NEED_MARGIN_BOTTOM only while the flag is false. Passing null throws
     * NullPointerException when it is unboxed.
     */
    public void setNeed(Boolean argNeed)
    {
        needMarginBottom = argNeed;
    }

    /**
     * 设置webview加载内容合格的key<br/>
     * 1、该类需在 {@link WebViewFragment#initData()} 调用之前使用<br/>
     * 2、其中设置可以直接设置网络跳转，也可以通过key来设置
     *
     * @param urlKey
     * @see WebViewFragment#initData()
     */
    public void setWebTypeKey(String urlKey)
    {
        webTypeKey = urlKey;
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebSettings()
    {
        // Called from initData before any load, so every page gets these settings and both clients
        // below.
        WebSettings settings = mWeb.getSettings();
        // 设置支持javascript脚本
        settings.setJavaScriptEnabled(true);
        // 启用插件
        settings.setPluginState(WebSettings.PluginState.ON);
        // JavaScript will be able to open windows automatically
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 启用地理定位
        settings.setGeolocationEnabled(true);
        // 设置可以访问文件
        settings.setAllowFileAccess(true);
        // 启用DOM Storage缓存
        settings.setDomStorageEnabled(true);
        // 启用内置缩放功能
        settings.setBuiltInZoomControls(true);
        settings.setSupportZoom(true);
        // 设置数据库缓存路径
        settings.setDatabasePath(getContext().getDir("database", Context.MODE_PRIVATE).getPath());
        settings.setUseWideViewPort(true);
        // 设置数据库缓存可用
        settings.setDatabaseEnabled(true);
        mWeb.setWebChromeClient(new WebChromeClient()
        {

            // These openFileChooser overloads carry no @Override. Older WebView versions find and
            // call them by signature, which is why they are marked as unused. The one-argument
            // form passes an empty accept type, which createChooserIntent treats as any file with
            // both photo and video capture.
            @SuppressWarnings("unused")
            public void openFileChooser(ValueCallback<Uri> filePathCallback)
            {
                openFileChooser(filePathCallback, "");
            }

            // 这个可以用来解决, 无论是video还是file最终都会转化为h5的一个file控件, 之后开始拍照和选择的问题
            @SuppressWarnings("unused")
            public void openFileChooser(ValueCallback<Uri> filePathCallback, String acceptType)
            {
                // Only one chooser runs at a time; a request that arrives while one is pending is
                // dropped, and its callback gets no value.
                if (WebViewFragment.this.filePathCallback == null)
                {
                    WebViewFragment.this.filePathCallback = filePathCallback;
                    startFileChooser(acceptType);
                }
            }

            @SuppressWarnings("unused")
            public void openFileChooser(ValueCallback<Uri> filePathCallback, String acceptType, String capture)
            {
                openFileChooser(filePathCallback, acceptType);
            }

            @Override
            public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater)
            {

                // Grants twice the page's estimate, so a request estimated at 1 MB gets a 2 MB
                // quota.
                long quota = estimatedSize * 2;
                quotaUpdater.updateQuota(quota);
            }

            // 设置应用程序的权限
            @Override
            public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback)
            {
                // The dialog cannot be cancelled, so one of its two buttons always answers the
                // callback. The last argument, false, means the choice is not kept and the page
                // will be asked again next time.
                new AlertDialog.Builder(getActivity())
                        .setMessage("Allow " + origin + " to access your location?")
                        .setCancelable(false)
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int which)
                            {
                                callback.invoke(origin, true, false);
                            }
                        })
                        .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int which)
                            {
                                callback.invoke(origin, false, false);
                            }
                        })
                        .show();
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }

            // 改变进度
            @Override
            public void onProgressChanged(WebView view, int newProgress)
            {
                // At 100 the bar hides; any lower value shows it again, so each new load brings
                // the bar back.
                mProgressBar.setProgress(newProgress);
                if (newProgress >= 100)
                {
                    mProgressBar.setVisibility(View.GONE);
                }
                else
                {
                    mProgressBar.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title)
            {
                // The page title is only logged; nothing on screen uses it.
                if (!TextUtils.isEmpty(title))
                {
                    Log.i("---->", "title = " + title);
                }
            }
        });
        mWeb.setWebViewClient(new WebViewClient()
        {

            /** 普通连接都在当前WebView内跳转，不跳转系统默认浏览器 */
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {
                // Every URL is handled here and true is always returned, so the WebView never
                // loads a link on its own. The order of checks is: mail/geo/tel schemes go to
                // other apps, "intent:" links are rewritten, .apk links open outside, the refresh
                // URL reloads, and any other URL loads in this view.
                super.shouldOverrideUrlLoading(view, url);
                if (url.startsWith("mailto:") || url.startsWith("geo:") || url.startsWith("tel:"))
                {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    try
                    {
                        // With no app to handle the scheme, the exception is only printed and the
                        // tap does nothing.
                        startActivity(intent);
                    }
                    catch (ActivityNotFoundException e)
                    {
                        e.printStackTrace();
                    }
                }
                else
                {
                    if (url.startsWith("intent:"))
                    {
                        openQqIntent(url);
                    }
                    else
                    {
                        // Only the raw string's end is tested, so "a.apk" opens outside the app
                        // but "a.apk?v=2" loads in the WebView.
                        if (url.endsWith(".apk"))
                        {
                            // 跳转到浏览器下载链接
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(url));
                            try
                            {
                                startActivity(intent);
                            }
                            catch (ActivityNotFoundException e)
                            {
                                e.printStackTrace();
                            }
                        }
                        else
                        {
                            // The refresh URL must match exactly. It reloads without adding a
                            // history entry, because loadCurrentPage is called with isRefresh
                            // true.
                            if (url.equals("http://refresh/"))
                            {
                                loadCurrentPage(true);
                            }
                            else
                            {
                                // The same bean goes into both lists: history lets goBack return
                                // to it, and followedLinks tells renderWebType to load it without
                                // adding the token again.
                                WebTypeBean bean = new WebTypeBean();
                                bean.ContentType = typeUrl;
                                bean.ContentText = url;
                                history.add(bean);
                                followedLinks.add(bean);
                                view.loadUrl(url);
                            }
                        }
                    }
                }
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
            {
                // Any load error replaces the page with the local error page and clears the
                // WebView's back history.
                loadErrorPage();
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error)
            {
                // The default handling cancels the request; the error page is then shown in its
                // place.
                super.onReceivedSslError(view, handler, error);
                loadErrorPage();
            }
        });
    }

    /** 根据不同的内容分别渲染到页面 */
    private void renderWebType(WebTypeBean argBean)
    {
        // Blank or whitespace-only content shows the error page; a null ContentText throws
        // NullPointerException at trim.
        if (TextUtils.isEmpty(argBean.ContentText.trim()))
        {
            loadErrorPage();
            return;
        }
        switch (argBean.ContentType)
        {
            case typeUrl:
                // URL entries from the initial setup or from content responses go through
                // loadUrlWithCookies, which adds the token and cookies; followed links are loaded
                // as they are.
                if (followedLinks.contains(argBean))
                {
                    mWeb.loadUrl(argBean.ContentText);
                }
                else
                {
                    loadUrlWithCookies(argBean.ContentText);
                }
                break;
            case typeText:
                break;
            case typeHtml:
                // Puts a token meta tag just before </head>: "<head></head>" becomes "<head><meta
                // name="token" content="T"/></head>", where T is the device token. Without </head>
                // the HTML is loaded unchanged. The bean's own text is replaced, so the entry kept
                // in history holds the changed HTML.
                int headEnd = argBean.ContentText.indexOf("</head>");
                if (headEnd >= 0) argBean.ContentText = argBean.ContentText.substring(0, headEnd) + String.format("<meta name=\"token\" content=\"%1$s\"/>", AppConfig.deviceToken)
                        + argBean.ContentText.subSequence(headEnd, argBean.ContentText.length());
                // An empty base URL and history URL are passed, so the HTML is loaded without a
                // page address of its own.
                mWeb.loadDataWithBaseURL("", argBean.ContentText, "text/html", "UTF-8", "");
                break;
            case typeSpecialA:
                break;
            default:
                loadErrorPage();
                break;
        }
    }

    /** 加载当前页 */
    private void loadCurrentPage(boolean isRefresh)
    {
        // isRefresh is true only for the refresh URL, so a refresh does not push webUrl into
        // history a second time. Before the first pre-draw load, only the history entry is
        // recorded, and a refresh then does nothing. When only a content code is set, a refresh
        // requests the content again, and its success adds another history entry.
        if (!TextUtils.isEmpty(webUrl))
        { // 1. 设置的需要加载的url
            if (!isRefresh)
            {
                WebTypeBean bean = new WebTypeBean();
                bean.ContentType = typeUrl;
                bean.ContentText = webUrl;
                history.add(bean);
            }
            if (!firstLoad)
            {
                mWeb.loadUrl(webUrl);
            }
        }
        else if (!TextUtils.isEmpty(webTypeKey))
        {
            loadContentByCode(webTypeKey);
        }
        else
        {
            loadErrorPage();
        }
    }

    final void openQqIntent(String url)
    {
        int index = url.indexOf('#');
        if (index != -1)
        {
            StringBuilder QQUrl = new StringBuilder();
            QQUrl.append("mqqwpa://");
            QQUrl.append(url.subSequence("intent://".length(), index));
            try
            {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(QQUrl.toString()));
                startActivity(intent);
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    final void loadUrlWithCookies(String argUrl)
    {
        // The token is appended first, so the cookies are set on the same URL that is loaded.
        String urlReady = appendTokenToUrl(argUrl);
        // 2、同步cookies信息
        CookieSyncManager.createInstance(getActivity());
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // The token cookie goes only to URLs on ApiUrls.BASE_URL; the size cookies go to every
        // URL, for example "w=1080" and "h=1920" for a 1080 by 1920 view.
        if (urlReady.startsWith(ApiUrls.BASE_URL))
        {
            cookieManager.setCookie(urlReady, "token=" + AppConfig.deviceToken);
        }
        cookieManager.setCookie(urlReady, "w=" + webWidth);
        cookieManager.setCookie(urlReady, "h=" + webHeight);
        // Cookies are synced before loadUrl so the first request already carries them.
        CookieSyncManager.getInstance().sync();
        // 3、页面加载
        mWeb.loadUrl(urlReady);
    }

    /** 开始上传文件 */
    final void startFileChooser(String acceptType)
    {
        // The base path must be set before createChooserIntent, because each capture intent takes
        // its output URI from it.
        captureFilePath = AppStorage.getCacheDirPath() + System.currentTimeMillis();
        Intent chooserIntent = createChooserIntent(acceptType);
        startActivityForResult(chooserIntent, fileChooserRequestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // A result is handled only if it matches the request code and a page is still waiting for
        // it.
        if (requestCode == fileChooserRequestCode && filePathCallback != null)
        {
            // result stays null on cancel or when nothing was produced. null is still delivered
            // and the callback cleared, so the page's input gets an answer and the next chooser
            // can open.
            Uri result = null;
            if (resultCode == Activity.RESULT_OK)
            {
                // a picked file comes as data; a photo or video taken lies at the capture path
                File photo = new File(captureFilePath + ".jpg");
                File video = new File(captureFilePath + ".mp4");
                // A returned content URI wins; otherwise a photo file is used before a video file.
                if (data != null && data.getData() != null)
                {
                    result = data.getData();
                }
                else if (photo.exists() || video.exists())
                {
                    result = Uri.fromFile(photo.exists() ? photo : video);
                }
            }
            filePathCallback.onReceiveValue(result);
            filePathCallback = null;
        }
    }

    /** 生成Intent */
    private Intent createChooserIntent(String acceptType)
    {
        // With a null or empty accept type, both photo and video capture are offered and any file
        // type may be picked. "image/..." offers only photo capture, "video/..." only video
        // capture, and any other type, such as "application/pdf", offers no capture.
        List<Intent> cameraIntents = new ArrayList<Intent>();
        String acceptTypeReady;
        if (acceptType == null || acceptType.equals(""))
        {
            cameraIntents.addAll(buildImageCaptureIntents("image/*"));
            cameraIntents.addAll(buildVideoCaptureIntents("video/*"));
            acceptTypeReady = "*/*";
        }
        else
        {
            acceptTypeReady = acceptType;
            if (acceptType.startsWith("image/"))
            {
                cameraIntents.addAll(buildImageCaptureIntents(acceptType));
            }
            else if (acceptType.startsWith("video/"))
            {
                cameraIntents.addAll(buildVideoCaptureIntents(acceptType));
            }
        }

        Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
        contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
        contentSelectionIntent.setType(acceptTypeReady);
        // The capture intents are attached as initial intents, so the system chooser shows them
        // next to the content pickers. The chooser title is empty.
        Intent chooserIntent = Intent.createChooser(contentSelectionIntent, "");
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, cameraIntents.toArray(new Parcelable[]{}));

        return chooserIntent;
    }

    /** 创建本地照相机 */
    private List<Intent> buildImageCaptureIntents(String acceptType)
    {
        // Builds one explicit intent for each installed camera activity, all writing to the same
        // output file. With no camera app the list is empty and only the picker appears.
        List<Intent> cameraIntents = new ArrayList<Intent>();
        Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        PackageManager packageManager = getActivity().getPackageManager();
        List<ResolveInfo> listCam = packageManager.queryIntentActivities(captureIntent, 0);
        for (ResolveInfo res : listCam)
        {
            String packageName = res.activityInfo.packageName;
            String className = res.activityInfo.name;
            Intent intent = new Intent(captureIntent);
            intent.setComponent(new ComponentName(packageName, className));
            intent.setPackage(packageName);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, createCaptureOutputUri(acceptType));
            cameraIntents.add(intent);
        }
        return cameraIntents;
    }

    /** 创建本地录像机 */
    private List<Intent> buildVideoCaptureIntents(String acceptType)
    {
        // The video version of buildImageCaptureIntents: one explicit intent for each recorder
        // activity, each writing to the base path plus ".mp4".
        List<Intent> cameraIntents = new ArrayList<Intent>();
        Intent captureIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        PackageManager packageManager = getActivity().getPackageManager();
        List<ResolveInfo> listVideo = packageManager.queryIntentActivities(captureIntent, 0);
        for (ResolveInfo res : listVideo)
        {
            String packageName = res.activityInfo.packageName;
            String className = res.activityInfo.name;
            Intent intent = new Intent(captureIntent);
            intent.setComponent(new ComponentName(packageName, className));
            intent.setPackage(packageName);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, createCaptureOutputUri(acceptType));
            cameraIntents.add(intent);
        }
        return cameraIntents;
    }

    /** 得到拍照或录像之后存储的url */
    private Uri createCaptureOutputUri(String acceptType)
    {
        // Creates the capture file's parent directory if it is missing, so the camera app has a
        // place to write the file.
        File imageStorageDir = new File(captureFilePath).getParentFile();
        if (imageStorageDir != null && !imageStorageDir.exists())
        {
            imageStorageDir.mkdirs();
        }
        // Both builders pass only types that begin with image/ or video/, so the suffix here is
        // always ".jpg" or ".mp4", matching the two files onActivityResult checks.
        String suffix = "";
        if (acceptType.startsWith("image/"))
        { // 拍照
            suffix = ".jpg";
        }
        else if (acceptType.startsWith("video/"))
        {
            suffix = ".mp4";
        }
        return Uri.fromFile(new File(captureFilePath + suffix));
    }

    /**
     * Clears the WebView's own back history; the fragment's history list is not changed.
     */
    final void loadErrorPage()
    {
        mWeb.clearView();
        mWeb.clearHistory();
        mWeb.loadUrl(errorPageUrl);
    }

    private String appendTokenToUrl(String argUrl)
    {
        String urlReady;
        if (TextUtils.isEmpty(argUrl))
        { // 返回失败界面
            urlReady = errorPageUrl;
            return urlReady;
        }
        else if (!argUrl.startsWith(ApiUrls.BASE_URL))
        { // the device token goes only to the app's own server
            urlReady = argUrl;
        }
        else if (argUrl.contains("?"))
        {
            urlReady = argUrl + "&token=" + AppConfig.deviceToken;
        }
        else
        {
            urlReady = argUrl + "?token=" + AppConfig.deviceToken;
        }
        // 加入http前缀
        if (!argUrl.contains("http://") && !argUrl.contains("https://"))
        {
            urlReady = "http://" + urlReady;
        }
        return urlReady;
    }

    /** 根据内容编码请求页面内容 */
    private String requestContent(Context context, String code, ApiCallback<JSONObject> callback)
    {
        // Returns the request key from RequestManager; loadContentByCode passes it to showProgress
        // so the progress display is tied to this request.
        RequestParams params = new RequestParams();
        params.put("ContentCode", code);
        return RequestManager.getInstance(context).request(ApiUrls.CONTENT_BY_CODE, params, callback);
    }

    /**
     * The request is sent first and the progress shown after, under the returned key; both
     * callbacks close the progress.
     */
    private void loadContentByCode(String code)
    {
        String key = requestContent(getActivity(), code, new ApiCallback<JSONObject>(this)
        {

            @Override
            public void onError(int errorCode, String desc)
            {
                closeProgress();
                loadErrorPage();
            }

            @Override
            public void onSuccess(JSONObject t)
            {
                closeProgress();
                try
                {
                    Gson gson = new Gson();
                    // The response is parsed as a BaseResponseBean with a WebTypeBean payload. The
                    // entry is pushed to history before rendering, so goBack can return to it. A
                    // missing payload shows the error page; a parse exception is only printed and
                    // the current page stays.
                    BaseResponseBean<WebTypeBean> baseBean = gson.fromJson(t.toString(), new TypeToken<BaseResponseBean<WebTypeBean>>()
                    {
                    }.getType());
                    if (baseBean != null && baseBean.Data != null)
                    {
                        history.add(baseBean.Data);
                        renderWebType(baseBean.Data);
                    }
                    else
                    {
                        loadErrorPage();
                    }
                }
                catch(Exception e)
                {
                    e.printStackTrace();
                }
            }
        });
        showProgress(key, false);
    }

    /**
     * This is not a framework override, so the host must forward key events to it. It consumes
     * Back only when the WebView has a back step; otherwise it returns false and the host handles
     * the key.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWeb != null && mWeb.canGoBack())
        {
            goBack();
            return true;
        }
        return false;
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // WebView.onPause and onResume exist from API level 11 on, which is why the version is
        // checked.
        if (AppConfig.sdkVersion > 10)
        {
            mWeb.onPause();
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        if (AppConfig.sdkVersion > 10)
        {
            mWeb.onResume();
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // history is set to null after clearing, so later calls to goBack do nothing.
        mWeb.setVisibility(View.GONE);
        mWeb.destroy();
        history.clear();
        history = null;
    }

    /**
     * Based only on the WebView's own back stack, not on the history list.
     */
    public boolean isFinish()
    {
        if (mWeb == null || !mWeb.canGoBack())
        {
            return true;
        }
        return false;
    }

    /**
     * When the WebView can go back and history holds at least two entries, the entry before the
     * last is rendered and the last is removed. For example, [A, B, C] renders B and leaves [A,
     * B]. Re-rendering rather than WebView.goBack lets content entries be shown again and URL
     * entries get their token. With one entry it falls back to WebView.goBack.
     */
    public void goBack()
    {
        if (mWeb != null && history != null)
        {
            if (mWeb.canGoBack())
            {
                int size = history.size();
                if (size > 1)
                {
                    renderWebType(history.get(size - 2));
                    history.remove(size - 1);
                }
                else
                {
                    mWeb.goBack();
                }
            }
        }
    }

    @Override
    public void initData()
    {
        // The order matters. history must exist before any load pushes into it. Settings and
        // clients must be in place before the first load. The pre-draw listener is registered
        // before loadCurrentPage, so the first webUrl load waits for the measured size.
        history = new ArrayList<WebTypeBean>();
        initWebSettings();
        addJsInterface();
        mWeb.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener()
        {

            @Override
            public boolean onPreDraw()
            {
                // The listener removes itself so it runs once; returning true lets this draw go
                // ahead.
                mWeb.getViewTreeObserver().removeOnPreDrawListener(this);
                webWidth = mWeb.getMeasuredWidth();
                webHeight = mWeb.getMeasuredHeight();
                if (!TextUtils.isEmpty(webUrl) && firstLoad)
                {
                    loadUrlWithCookies(webUrl);
                    // From here on, loadCurrentPage with isRefresh true loads webUrl directly
                    // instead of waiting for the listener.
                    firstLoad = false;
                }
                return true;
            }
        });
        if (!TextUtils.isEmpty(webTypeKey) || !TextUtils.isEmpty(webUrl))
        {
            loadCurrentPage(false);
        }
        else
        {
            loadErrorPage();
        }
        Bundle arguments = getArguments();
        // The argument is read only when setNeed has not already forced the margin.
        if (arguments != null && !needMarginBottom)
        {
            needMarginBottom = arguments.getBoolean(TAG_NEED_MARGIN_BOTTOM);
        }
        if (needMarginBottom)
        {
            // The layout params must be MarginLayoutParams; any other type throws
            // ClassCastException at this cast.
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mWeb.getLayoutParams();
            layoutParams.bottomMargin = ResourceUtil.getDimensionPixelSize(R.dimen.c1);
            mWeb.setLayoutParams(layoutParams);
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler messageHandler = new Handler()
    {
        @Override
        @SuppressLint("HandlerLeak")
        public void handleMessage(Message msg)
        {
            Intent intent;
            switch (msg.what)
            {
                case METHOD_TYPE_GOODS_DETAIL:
                    if (msg.obj != null)
                    {
                        intent = null;
                        WebProductBean bean = (WebProductBean) msg.obj;
                        // Product types 0 and 3 open the product detail, with the boolean extra
                        // true only for type 0; any other type opens nothing.
                        switch (bean.type)
                        {
                            case 0:// 白银
                            case 3:
                                intent = new Intent(getActivity(), SilverProductDetailActivity.class);
                                intent.putExtra("product_id_key", bean.id);
                                intent.putExtra("silver_type_key", bean.type == 0);
                                break;
                        }
                        if (intent != null)
                        {
                            startActivity(intent);
                        }
                    }
                    break;
                case METHOD_TYPE_ENTERPRISE_DETAIL:
                    // An id of 0 is treated as absent and opens nothing; the same rule holds for
                    // the advert code below.
                    if (msg.arg1 != 0)
                    {
                        intent = new Intent(getActivity(), BusinessDetailActivity.class);
                        intent.putExtra("comefrom", 3);
                        intent.putExtra("enterprise_id", msg.arg1);
                        startActivity(intent);
                    }
                    break;
                case METHOD_TYPE_ADVERT_DETAIL:
                    if (msg.arg1 != 0)
                    {
                        intent = new Intent(getActivity(), WatchNormalAdvertDetailActivity.class);
                        intent.putExtra("throw_code", 0);
                        intent.putExtra("advert_code", msg.arg1);
                        intent.putExtra("come_from", 0);
                        intent.putExtra("look_type", 20);
                        startActivity(intent);
                    }
                    break;
                case METHOD_TYPE_SHARE_CUSTOM_DETAIL:
                    // The instanceof test also rules out null, and it guards the casts in this and
                    // the later share cases.
                    if (msg.obj != null && msg.obj instanceof PropertyBean)
                    {
                        ShareDispatcher.share(getActivity(), (PropertyBean) msg.obj);
                    }
                    break;
                case METHOD_TYPE_SHARE_NORMAL_DETAIL:
                    if (msg.obj != null && msg.obj instanceof String)
                    {
                        BaseApiHelper.loadByKey(getActivity(), (String) msg.obj);
                    }
                    break;
                case METHOD_TYPE_BUY_CUSTOMER_VIP:
                    startActivity(new Intent(getActivity(), UserVipActivity.class));
                    break;
                case METHOD_TYPE_BUY_ENTERPRISE_VIP:
                    startActivity(new Intent(getActivity(), MerchantVipMainActivity.class));
                    break;
                case METHOD_TYPE_BUY_GOLD:
                    startActivity(new Intent(getActivity(), OfficeBuyActivity.class));
                    break;
                case METHOD_TYPE_CLOSE_PAGE:
                    // Closes the host activity, not just this fragment.
                    getActivity().finish();
                    break;
                case METHOD_TYPE_SHARE_COMMON_DETAIL:
                    if (msg.obj != null && msg.obj instanceof PropertyBean)
                    {
                        // The list may be null when the caller passed null to shareForCommon.
                        ArrayList<Integer> shareValue = msg.getData().getIntegerArrayList("hiddenList");
                        ShareDispatcher.shareToPlatforms(getActivity(), (PropertyBean) msg.obj, shareValue);
                    }
                    break;
                case METHOD_TYPE_SHARE_BY_KEY:
                    if (msg.obj != null && msg.obj instanceof String)
                    {
                        ArrayList<Integer> shareValue = msg.getData().getIntegerArrayList("targets");
                        BaseApiHelper.loadByKeyAndIds(getActivity(), (String) msg.obj, shareValue);
                    }
                    break;
            }
        }

    };

    /** 页面数据接口扩展 */
    private void addJsInterface()
    {
        // Registers an anonymous object under the JavaScript name H5CALLAPP. Pages see it from
        // their next load, which is why initData calls this before loadCurrentPage.
        Object obj = new Object()
        {
        };
        mWeb.addJavascriptInterface(obj, "H5CALLAPP");
    }

    public void shareByAttr(String title, String content, String pictureUrl, String titleUrl, ShareDataBean shareData)
    {
        // titleUrl is used as the title link, site URL and click URL alike. The share runs later,
        // on the handler's thread, as the custom share case.
        PropertyBean bean = new PropertyBean();
        bean.Content = content;
        bean.titleUrl = titleUrl;
        bean.Title = title;
        bean.siteUrl = titleUrl;
        bean.ClickUrl = titleUrl;
        bean.site = getString(R.string.m);
        bean.PictureUrl = pictureUrl;
        bean.callback = new ShareHelper(getActivity(), shareData);
        bean.callbackResult = new ShareResultListener(getActivity(), shareData, true);
        Message msg = Message.obtain();
        msg.what = METHOD_TYPE_SHARE_CUSTOM_DETAIL;
        msg.obj = bean;
        messageHandler.sendMessage(msg);
    }

    /**
     * The one-argument form asks BaseApiHelper.loadByKey to share by key; the two-argument form
     * below adds the target ids under the "targets" Bundle key.
     */
    public void shareByKey(String urlKey)
    {
        Message msg = Message.obtain();
        msg.what = METHOD_TYPE_SHARE_NORMAL_DETAIL;
        msg.obj = urlKey;
        messageHandler.sendMessage(msg);
    }

    public void shareByKey(String urlKey, ArrayList<Integer> targets)
    {
        Message msg = Message.obtain();
        msg.what = METHOD_TYPE_SHARE_BY_KEY;
        msg.obj = urlKey;
        Bundle data = new Bundle();
        data.putIntegerArrayList("targets", targets);
        msg.setData(data);
        messageHandler.sendMessage(msg);
    }

    /**
     * Builds the bean the same way as shareByAttr and adds the hidden platform ids under
     * "hiddenList", the key the handler reads back.
     */
    public void shareForCommon(String title, String desc, String image, String titleUrl, ArrayList<Integer> hiddenList,
            ShareDataBean shareData)
    {
        PropertyBean bean = new PropertyBean();
        bean.Content = desc;
        bean.titleUrl = titleUrl;
        bean.Title = title;
        bean.siteUrl = titleUrl;
        bean.ClickUrl = titleUrl;
        bean.site = getString(R.string.m);
        bean.PictureUrl = image;
        bean.callback = new ShareHelper(getActivity(), shareData);
        bean.callbackResult = new ShareResultListener(getActivity(), shareData, true);
        Message msg = Message.obtain();
        msg.what = METHOD_TYPE_SHARE_COMMON_DETAIL;
        msg.obj = bean;
        Bundle data = new Bundle();
        data.putIntegerArrayList("hiddenList", hiddenList);
        msg.setData(data);
        messageHandler.sendMessage(msg);
    }

    /**
     * arg1 carries the advert code and arg2 the read-only flag; the enterprise method below uses
     * the same layout.
     */
    public void showAdvert(int advertCode, int isReadOnly)
    {
        Message msg = Message.obtain();
        msg.what = METHOD_TYPE_ADVERT_DETAIL;
        msg.arg1 = advertCode;
        msg.arg2 = isReadOnly;
        messageHandler.sendMessage(msg);
    }

    public void showEnterprise(int enterpriseId, int isReadOnly)
    {
        Message msg = Message.obtain();
        msg.what = METHOD_TYPE_ENTERPRISE_DETAIL;
        msg.arg1 = enterpriseId;
        msg.arg2 = isReadOnly;
        messageHandler.sendMessage(msg);
    }

    /**
     * Native界面跳转功能 <br/>
     * 参数结构<br/>
     * obj.path - Activity的完整类名<br/>
     * obj.params - 参数对象数组，每个对象中的键值对都作为Intent的extra<br/>
     * 支持 Boolean、Integer、String、Long、Float、Double 及其数组<br/>
     * 请注意：采用了反射，所以在JS中传递的类必须是当前应用中已注册的Activity<br/>
     */
    @SuppressWarnings("deprecation")
    public void handleOpenActivity(Context context, JSONObject param)
    {
        try
        {
            // A null or empty object shows the error toast. A missing "path" becomes "", for which
            // Class.forName throws. Every exception, including a null entry in "params" failing at
            // keys(), is caught and shows the same toast. Example:
            // {"path":"a.b.C","params":[{"id":5,"tags":["x","y"]}]} starts a.b.C with an int extra
            // id=5 and a String list extra tags.
            if (param != null && param.length() > 0)
            {
                String path = param.optString("path");
                Class<?> clazz = Class.forName(path);
                if (clazz != null)
                {
                    Intent target = new Intent(context, clazz);
                    JSONArray params = param.optJSONArray("params");
                    if (params != null)
                    {
                        int length = params.length();
                        for (int i = 0; i < length; i++)
                        {
                            JSONObject json = params.optJSONObject(i);
                            Iterator<String> keys = json.keys();
                            while (keys != null && keys.hasNext())
                            {
                                String key = keys.next();
                                // org.json returns JSONObject.NULL rather than null for JSON null,
                                // so such values go to handleSingleParamAdd, match no type and are
                                // skipped; empty arrays are skipped the same way. A key repeated
                                // in a later object overwrites the earlier extra.
                                Object value = json.opt(key);
                                if (value != null && value instanceof JSONArray && ((JSONArray) value).length() > 0)
                                {
                                    handleArrayParamAdd(target, key, (JSONArray) value);
                                }
                                else if (value != null)
                                {
                                    handleSingleParamAdd(target, key, value);
                                }
                            }
                        }
                    }
                    context.startActivity(target);
                }
            }
            else
            {
                ToastUtil.showStringResource(context, R.string.bg);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            ToastUtil.showStringResource(context, R.string.bg);
        }
    }

    /**
     * Each boxed value is added through the matching putExtra overload. org.json gives whole
     * numbers that fit an int as Integer and decimals as Double, so 5 becomes an int extra and 3.5
     * a double extra. Values of any other type, such as nested objects, are dropped.
     */
    public static void handleSingleParamAdd(Intent target, String key, Object value)
    {
        if (value instanceof Boolean)
        {
            target.putExtra(key, (Boolean) value);
        }
        else if (value instanceof Integer)
        {
            target.putExtra(key, (Integer) value);
        }
        else if (value instanceof String)
        {
            target.putExtra(key, (String) value);
        }
        else if (value instanceof Long)
        {
            target.putExtra(key, (Long) value);
        }
        else if (value instanceof Float)
        {
            target.putExtra(key, (Float) value);
        }
        else if (value instanceof Double)
        {
            target.putExtra(key, (Double) value);
        }
    }

    /**
     * The first element alone decides the array type, and every element is then cast to it.
     * [1,2,3] becomes int[]{1,2,3} and ["a","b"] becomes an ArrayList of String. A mixed array
     * such as [1,"a"] throws ClassCastException, which the catch blocks here do not handle, so it
     * reaches handleOpenActivity and shows the error toast. A first element of any other type adds
     * nothing.
     */
    public static void handleArrayParamAdd(Intent target, String key, JSONArray value)
    {
        final int length = value.length();
        if (length >= 1)
        {
            Object test = null;
            try
            {
                // length is at least 1 here, so get(0) cannot go out of range; if it did fail,
                // test stays null and no branch matches.
                test = value.get(0);
            }
            catch (JSONException e1)
            {
                e1.printStackTrace();
            }
            if (test instanceof String)
            {
                ArrayList<String> strs = new ArrayList<String>(value.length());
                for (int i = 0; i < length; i++)
                {
                    try
                    {
                        strs.add((String) value.get(i));
                    }
                    catch (JSONException e)
                    {
                        e.printStackTrace();
                    }
                }
                target.putStringArrayListExtra(key, strs);
            }
            else if (test instanceof Boolean)
            {
                boolean[] strs = new boolean[value.length()];
                for (int i = 0; i < length; i++)
                {
                    try
                    {
                        strs[i] = (Boolean) value.get(i);
                    }
                    catch (JSONException e)
                    {
                        e.printStackTrace();
                    }
                }
                target.putExtra(key, strs);
            }
            else if (test instanceof Integer)
            {
                int[] strs = new int[value.length()];
                for (int i = 0; i < length; i++)
                {
                    try
                    {
                        strs[i] = (Integer) value.get(i);
                    }
                    catch (JSONException e)
                    {
                        e.printStackTrace();
                    }
                }
                target.putExtra(key, strs);
            }
            else if (test instanceof Long)
            {
                long[] strs = new long[value.length()];
                for (int i = 0; i < length; i++)
                {
                    try
                    {
                        strs[i] = (Long) value.get(i);
                    }
                    catch (JSONException e)
                    {
                        e.printStackTrace();
                    }
                }
                target.putExtra(key, strs);
            }
            else if (test instanceof Float)
            {
                float[] strs = new float[value.length()];
                for (int i = 0; i < length; i++)
                {
                    try
                    {
                        strs[i] = (Float) value.get(i);
                    }
                    catch (JSONException e)
                    {
                        e.printStackTrace();
                    }
                }
                target.putExtra(key, strs);
            }
            else if (test instanceof Double)
            {
                double[] strs = new double[value.length()];
                for (int i = 0; i < length; i++)
                {
                    try
                    {
                        strs[i] = (Double) value.get(i);
                    }
                    catch (JSONException e)
                    {
                        e.printStackTrace();
                    }
                }
                target.putExtra(key, strs);
            }
        }
    }
}
