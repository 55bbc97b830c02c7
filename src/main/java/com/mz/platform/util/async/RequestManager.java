/*
 * Sends HTTP calls through one shared instance that builds a fresh HttpConnection per request and
 * runs each request as a DownloadTask on a three-thread PriorityExecutor. getJson and postJson
 * build GET or POST requests and pass them to doRequest, which returns a random UUID handle and
 * usually records the task in requestMap; download does the same for files. The request
 * interceptor adds content type, timeout, user agent, device, location, screen and cookie headers.
 * The response interceptor stores cookies and copies a token cookie into AppConfig. A content type
 * or timeout set through getInstance, or by postJson for encrypted bodies, waits in static fields
 * until the next client built with interceptors takes it.
 */
package com.mz.platform.util.async;

import android.content.Context;
import android.text.TextUtils;

import com.mz.platform.util.DeviceUtils;
import com.mz.platform.util.EncryptUtil;
import com.mz.platform.util.ImeiLocationInfo;
import com.mz.platform.util.ImeiSecurityUtil;
import com.mz.platform.util.KeyboardUtil;
import com.mz.platform.util.LogUtils;
import com.mz.platform.util.MoneyUtils;
import com.mz.platform.util.NetworkUtil;
import com.mz.platform.util.Preferences;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.async.http.DefaultHttpRequest;
import com.mz.platform.util.async.http.HttpConnection;
import com.mz.platform.util.async.http.HttpRequest;
import com.mz.platform.util.async.http.HttpResponse;
import com.mz.platform.util.async.http.RequestInterceptor;
import com.mz.platform.util.async.http.ResponseInterceptor;
import com.mz.platform.util.cookie.CookieHelper;
import com.fendenix.advert.api.ApiUrls;
import com.fendenix.advert.api.AppConfig;
import com.fendenix.advert.main.AdvertApplication;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.SSLSocketFactory;

import org.json.JSONObject;

/**
 * HttpUtils请求管理类
 */
public class RequestManager {
    /**
     * Static, so the interceptors and getImei can reach a context. The constructor assigns it, so
     * it comes from the context passed when the instance is created.
     */
    static Context appContext;

    private RequestManager(Context context) {
        // The application context is kept rather than the caller's, so a short-lived Activity is
        // not held by this static field.
        appContext = context.getApplicationContext();
        channel = AdvertApplication.CHANNEL;
        CookieHelper.getInstance().init(appContext);
    }

    /**
     * 单例对象
     */
    private static RequestManager instance;

    public static RequestManager getInstance(Context context) {
        return getInstance(context, null, -1);
    }

    static String pendingContentType = null;
    static int pendingTimeout = -1;
    private static String imei;

    /**
     * The instance is created on first use only, and later contexts are ignored. A positive
     * timeout or a non-empty content type is stored as a pending value for the next client; -1 and
     * null leave any pending value as it was.
     */
    public static RequestManager getInstance(Context context, String contentType, int timeout) {
        if (instance == null) {
            instance = new RequestManager(context);
        }
        if (timeout > 0) {
            pendingTimeout = timeout;
        }
        if (!TextUtils.isEmpty(contentType)) {
            pendingContentType = contentType;
        }
        return instance;
    }

    /**
     * The next getInstance builds a new instance, which reads the channel again and initialises
     * CookieHelper again.
     */
    public static void reset() {
        instance = null;
    }

    /**
     * Maps the UUID handed to callers to its running task.
     */
    public static ConcurrentHashMap<String, DownloadTask> requestMap = new ConcurrentHashMap();

    public static final CacheManager sharedHelper = new CacheManager();

    private HttpConnection createClient(boolean needCustomCallBack) {
        HttpConnection client = new HttpConnection();
        // Each client gets a retry count of 3 and the platform default SSL socket factory.
        client.setRetryCount(3);
        client.setSslSocketFactory((SSLSocketFactory) SSLSocketFactory.getDefault());
        // When the caller handles the response itself, no interceptors are installed, and the
        // pending content type and timeout stay in place for a later client.
        if (!needCustomCallBack) {
            // The pending values are copied into finals and cleared when the client is built, so
            // changes made afterwards cannot reach this client's request.
            final String requestContentType = pendingContentType;
            pendingContentType = null;
            final int requestTimeout = pendingTimeout;
            pendingTimeout = -1;
            client.setRequestInterceptor(new RequestInterceptor() {
                @Override
                public void intercept(HttpRequest request) {
                    // gzip is requested only when the caller has not set its own encoding.
                    if (!request.containsHeader("Accept-Encoding"))
                        request.addHeader("Accept-Encoding", "gzip");
                    // Any Content-Type already on the request is removed, so the interceptor's
                    // choice is always the one sent.
                    if (request.containsHeader("Content-Type"))
                        request.removeHeaders("Content-Type");
                    // A pending type applies to exactly one request. It is taken when this client
                    // is built, and the next request falls back to the JSON default.
                    if (!TextUtils.isEmpty(requestContentType)) {
                        request.addHeader("Content-Type", requestContentType);
                    } else {
                        request.addHeader("Content-Type", contentType);
                    }
                    // Without a pending timeout, every request gets 30000.
                    if (requestTimeout > 0) {
                        request.setTimeout(requestTimeout);
                    } else {
                        request.setTimeout(30000);
                    }
                    // The user agent is looked up once and then reused from the static field for
                    // every later request.
                    if (TextUtils.isEmpty(userAgent)) {
                        userAgent = KeyboardUtil.getUserAgent();
                    }
                    request.addHeader("User-Agent", userAgent);

                    String reqUrl = request.getRequestUrl();
                    // Built before the URL check because the m-lng and m-lat headers below read
                    // their coordinates from it even when the URL is empty.
                    ImeiLocationInfo info = new ImeiLocationInfo(getImei(), reqUrl, userAgent, AppConfig.longitude, AppConfig.latitude);
                    if (!TextUtils.isEmpty(reqUrl)) {
                        try {
                            // The m-ii value is rebuilt on every send, replacing any earlier one,
                            // from the request together with the device id, URL, user agent and
                            // coordinates.
                            if (request.containsHeader("m-ii"))
                                request.removeHeaders("m-ii");
                            request.addHeader("m-ii", ImeiSecurityUtil.buildSecurityHeader(request, info));
                            // Stored cookies for this URL replace any Cookie header the caller
                            // set; when none are stored, the caller's header is left alone.
                            String cookieString = CookieHelper.getInstance().getCookieString(new URL(request.getRequestUrl()));
                            if (cookieString != null && !cookieString.equals("")) {
                                if (request.containsHeader("Cookie"))
                                    request.removeHeaders("Cookie");
                                request.addHeader("Cookie", cookieString);
                            }
                        } catch (MalformedURLException e) {
                            e.printStackTrace();
                        }
                    }
                    // The remaining headers are added only when missing, so a caller can set any
                    // of them per request; coordinates go through MoneyUtils.format with 7 as its
                    // second argument.
                    if (!request.containsHeader("m-lng"))
                        request.addHeader("m-lng", MoneyUtils.format(info.getLng(), 7));
                    if (!request.containsHeader("m-lat"))
                        request.addHeader("m-lat", MoneyUtils.format(info.getLat(), 7));
                    if (!request.containsHeader("m-nw"))
                        request.addHeader("m-nw", NetworkUtil.getNetworkType(appContext));
                    if (!request.containsHeader("m-iv"))
                        request.addHeader("m-iv", "4.4.0");
                    if (!request.containsHeader("m-lt"))
                        request.addHeader("m-lt", "2");
                    if (!request.containsHeader("m-ct"))  //Android系统值为1
                        request.addHeader("m-ct", "1");
                    if (!request.containsHeader("m-cv"))
                        request.addHeader("m-cv", AppConfig.osVersion);
                    if (!request.containsHeader("m-cw"))
                        request.addHeader("m-cw", ResourceUtil.getScreenWidth() + "");
                    if (!request.containsHeader("m-ch"))
                        request.addHeader("m-ch", ResourceUtil.getScreenHeight() + "");
                    if (!request.containsHeader("m-sr"))
                        request.addHeader("m-sr", channel);
                    if (!request.containsHeader("m-lc"))
                        request.addHeader("m-lc", localeCode);
                }
            });
            client.setResponseInterceptor(new ResponseInterceptor() {

                @Override
                public void intercept(HttpResponse request, HttpURLConnection urlconnection) {

                    Map<String, List<String>> headerMaps = urlconnection.getHeaderFields();
                    // Only when ApiUrls.isDebug() is true, the first t_request_dt and t-imei
                    // response values are logged, and the time part is left empty when that header
                    // is missing.
                    if (ApiUrls.isDebug()) {
                        List<String> timeList = headerMaps.get("t_request_dt");
                        List<String> imeiList = headerMaps.get("t-imei");
                        String msg;
                        if (timeList != null && timeList.size() > 0) {
                            msg = "t_request_dt:" + timeList.get(0);
                        } else {
                            msg = "t_request_dt:";
                        }
                        if (imeiList != null && imeiList.size() > 0) {
                            msg += " t-imei:";
                            msg += imeiList.get(0);
                        }
                        LogUtils.debug("ImeiSecurityUtil", msg);
                    }
                    // Cookies are saved first so the token lookup below can see a value set by
                    // this same response.
                    CookieHelper.getInstance().saveCookies(urlconnection.getURL(), headerMaps);

                    String pushToken = CookieHelper.getInstance().getCookieValue(urlconnection.getURL(), "token");
                    // An empty token leaves the previous AppConfig.deviceToken in place.
                    if (!TextUtils.isEmpty(pushToken)) {
                        AppConfig.deviceToken = pushToken;
                    }
                    // Runs after every response handled by a client that has interceptors.
                    CookieHelper.getInstance().flush();
                }
            });
        }
        return client;
    }

    /**
     * Returns a cached device id: the platform id when it is usable, otherwise an id saved in
     * Preferences, otherwise a new random id that is saved for later runs.
     */
    final String getImei() {
        if (TextUtils.isEmpty(imei)) {
            // The empty check comes first, so the lookup runs only while no id is cached.
            synchronized (imeiLock) {
                imei = DeviceUtils.getDeviceId(appContext);
                if (TextUtils.isEmpty(imei) || "000000000000000".equals(imei)) {
                    Preferences preferences = Preferences.getInstance(appContext);
                    imei = preferences.getString("auto_generate_imei", "");
                    if (TextUtils.isEmpty(imei)) {
                        Random random = new Random();
                        // nextInt(899999999) + 100000000 yields 100000000 to 999999998, nine
                        // digits, so with the five-character prefix the id is always fourteen
                        // characters.
                        int id = random.nextInt(999999999 - 100000000) + 100000000;
                        imei = "15748" + id;
                        preferences.commitString("auto_generate_imei", imei);
                    }
                }
            }

        }
        // An odd-length id gets a trailing 0, so a 15-digit platform id becomes 16 characters,
        // while a generated 14-character id is left as it is. The padded value is stored, so the
        // next call sees an even length.
        if (imei != null && imei.length() % 2 != 0) {
            imei += "0";
        }
        return imei;
    }

    /**
     * Guards the device id lookup in getImei.
     */
    public static final Object imeiLock = new Object();
    /**
     * Sent as m-lc on each request that lacks that header; empty until it is assigned.
     */
    public static String localeCode = "";

    private String charset = "UTF-8";
    /**
     * These names match the literals the request interceptor writes directly.
     */
    private final String locationTypeKey = "m-lt";
    private final String longitudeKey = "m-lng";
    private final String latitudeKey = "m-lat";
    private final String networkKey = "m-nw";
    private final String sdkVersionKey = "m-iv";
    private final String clientVersionKey = "m-cv";
    private final String clientTypeKey = "m-ct";
    private final String clientWidthKey = "m-cw";
    private final String clientHeightKey = "m-ch";
    private final String imeiKey = "m-ii";
    private final String sourceKey = "m-sr";
    private final String localeKey = "m-lc";
    /**
     * Content-Type used when no pending type was taken for the client.
     */
    String contentType = "application/json;charset=UTF-8";
    /**
     * Filled lazily by the request interceptor and then shared by all requests.
     */
    static String userAgent;
    /**
     * Replaced by AdvertApplication.CHANNEL in the constructor and sent as m-sr.
     */
    String channel = "1";

    /**
     * Three core threads shared by all request and download tasks.
     */
    private static final PriorityExecutor executor = new PriorityExecutor(3);

    @SuppressWarnings("unchecked")
    private <T> String doRequest(HttpRequest request, ResultCallback<T> action, boolean needCustomCallBack) {
        String uuid = null;
        boolean isEmulator = false;
        if (ApiUrls.isEmulatorCheckEnabled()) {
            isEmulator = DeviceUtils.isEmulator(appContext);
            if (isEmulator) {
                return uuid;
            }
        }

        uuid = UUID.randomUUID().toString();
        boolean need_cache_key = false;
        boolean is_background_request = false;

        if (request != null) {
            RequestParams params = request.getRequestParams();
            if (params != null) {
                // Control flags travel inside the request parameters. A value that is not a
                // Boolean fails the cast and counts as false.
                Object param = params.get("need_cache_key");
                if (param != null) {
                    try {
                        need_cache_key = (Boolean) param;
                    } catch (Exception e) {
                        e.printStackTrace();
                        need_cache_key = false;
                    }
                }
                param = params.get("background_request_key");
                if (param != null) {
                    try {
                        is_background_request = (Boolean) param;
                    } catch (Exception e) {
                        e.printStackTrace();
                        is_background_request = false;
                    }
                }
            }

            // params cannot be null here, because a flag can only be true after params was read. A
            // true flag is removed before sending, while a false one stays in the parameters.
            if (need_cache_key)
                params.remove("need_cache_key");
            if (is_background_request)
                params.remove("background_request_key");
        }
        // needCustomCallBack decides whether this client gets the interceptors and takes the
        // pending content type and timeout.
        HttpConnection client = createClient(needCustomCallBack);
        DownloadTask task = new DownloadTask(client, charset, action, uuid, need_cache_key);
        task.executeOnExecutor(executor, request);
        // Background requests still get a UUID but are not put in requestMap.
        if (!is_background_request) {
            requestMap.put(uuid, task);
        }
        return uuid;
    }

    public String downloadFile(String url, String target, ResultCallback<File> callback) {
        return download(0, url, target, null, false, false, callback);
    }

    public String downloadFile(String url, String target, boolean autoResume, ResultCallback<File> callback) {
        return download(0, url, target, null, autoResume, false, callback);
    }

    /**
     * method is passed straight to DefaultHttpRequest, and the downloadFile overloads use 0, as
     * getJson does. The task receives target, autoResume and autoRename after the request. Unlike
     * doRequest, there is no emulator check, and the task is always added to requestMap.
     */
    public String download(int method, String url, String target, RequestParams params, boolean autoResume, boolean autoRename, ResultCallback<File> callback) {
        String uuid = UUID.randomUUID().toString();
        if (url == null) {
            throw new IllegalArgumentException("url may not be null");
        }
        if (target == null) {
            throw new IllegalArgumentException("target may not be null");
        }
        HttpRequest request = new DefaultHttpRequest(method, url.trim());
        if (params != null) {
            request.setRequestParams(params);
        }
        // Always built with interceptors, so a download takes any pending content type and
        // timeout.
        HttpConnection client = createClient(false);
        DownloadTask task = new DownloadTask(client, charset, callback,
                uuid, false);
        task.executeOnExecutor(executor, request, target, autoResume, autoRename);
        requestMap.put(uuid, task);
        return uuid;
    }

    public String getJson(String url, ApiCallback<JSONObject> callback) {
        return this.getJson(url, (RequestParams) null, callback);
    }

    public String getJson(String url, RequestParams params, ApiCallback<JSONObject> callback) {
        HttpRequest request = new DefaultHttpRequest(0, url);
        if (params != null) {
            request.setRequestParams(params);
        }
        // When shouldHandleDirectly is true, the client is built without interceptors.
        return doRequest(request, callback.getListener(), callback.shouldHandleDirectly());
    }

    public String postJson(String url, ApiCallback<JSONObject> callback) {
        return postJson(url, null, callback);
    }

    public <T> String postJson(String url, RequestParams params, ApiCallback<JSONObject> callback) {
        HttpRequest request = new DefaultHttpRequest(1, url);
        if (params != null) {
            // Only a Boolean true under key_rsa_encrypt, together with AppConfig.soundEnabled,
            // switches the next client to the encrypted content type. The key itself stays in the
            // parameters.
            Object o = params.get("key_rsa_encrypt");
            if (o instanceof Boolean) {
                boolean b = (Boolean) o;
                if (b && AppConfig.soundEnabled) {
                    pendingContentType = EncryptUtil.getEncryptedContentType();
                }
            }
            request.setRequestParams(params);
        }
        return doRequest(request, callback.getListener(), callback.shouldHandleDirectly());
    }

    /**
     * Call forms of the other request managers: get, request, sendRequest and requestWithParams
     * send a GET as getJson does, post a POST as postJson does.
     */
    public String get(String url, ApiCallback<JSONObject> callback) {
        return getJson(url, callback);
    }

    public String get(String url, RequestParams params, ApiCallback<JSONObject> callback) {
        return getJson(url, params, callback);
    }

    public String request(String url, ApiCallback<JSONObject> callback) {
        return getJson(url, callback);
    }

    public String request(String url, RequestParams params, ApiCallback<JSONObject> callback) {
        return getJson(url, params, callback);
    }

    public String sendRequest(String url, RequestParams params, ApiCallback<JSONObject> callback) {
        return getJson(url, params, callback);
    }

    public String requestWithParams(String url, RequestParams params, ApiCallback<JSONObject> callback) {
        return getJson(url, params, callback);
    }

    /**
     * The only alias here that maps to postJson.
     */
    public String post(String url, RequestParams params, ApiCallback<JSONObject> callback) {
        return postJson(url, params, callback);
    }

}
