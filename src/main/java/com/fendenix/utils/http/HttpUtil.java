/*
 * Builds AsyncHttpClient instances preset with ToKen and ClientKey headers and the caller's
 * Context. The token comes from SystemBase.token; when that is empty, it is reloaded from the
 * httpToken preference, which AsyncHttpRequest writes when a response carries a Token header.
 * getInstance reuses one shared client, while the other two create a new client on every call, and
 * getAsyncInstance also marks its client for asynchronous data.
 */
package com.fendenix.utils.http;

import android.content.Context;
import android.text.TextUtils;

import com.fendenix.contract.SystemBase;
import com.fendenix.utils.SharedPreferencesUtil;

/**
 * 请求帮助类
 */
public class HttpUtil {

    /**
     * Created lazily by getInstance and kept afterwards. Each call runs addHeader again on it and
     * replaces its Context with the caller's.
     */
    private static AsyncHttpClient mHttpClient;

    public static AsyncHttpClient getInstance(Context context) {
        if (mHttpClient == null) {
            mHttpClient = new AsyncHttpClient(context);
        }

        if (TextUtils.isEmpty(SystemBase.token)) {
            SharedPreferencesUtil spUtil = new SharedPreferencesUtil(
                    context);
            // If the preference is missing too, the token becomes the empty string, and that value
            // is sent as the header.
            SystemBase.token = spUtil.getString("httpToken", "");
        }
        mHttpClient.addHeader("ToKen", SystemBase.token);
        mHttpClient.addHeader("ClientKey", "222");
        mHttpClient.setContext(context);
        return mHttpClient;
    }

    public static AsyncHttpClient getNewInstance(Context ctx) {
        AsyncHttpClient cl = new AsyncHttpClient(ctx);
        if (TextUtils.isEmpty(SystemBase.token)) {
            SharedPreferencesUtil spUtil = new SharedPreferencesUtil(
                    ctx);
            SystemBase.token = spUtil.getString("httpToken", "");
        }
        cl.addHeader("ToKen", SystemBase.token);
        cl.addHeader("ClientKey", "222");
        cl.setContext(ctx);
        return cl;
    }

    public static AsyncHttpClient getAsyncInstance(Context ctx) {
        AsyncHttpClient cl = new AsyncHttpClient(ctx);
        if (TextUtils.isEmpty(SystemBase.token)) {
            SharedPreferencesUtil spUtil = new SharedPreferencesUtil(
                    ctx);
            SystemBase.token = spUtil.getString("httpToken", "");
        }
        cl.addHeader("ToKen", SystemBase.token);
        cl.addHeader("ClientKey", "222");
        cl.setContext(ctx);
        // This setting is the only difference from getNewInstance. It is what later makes
        // AsyncHttpRequest handle the response without the current-activity check.
        cl.setIsAsyncData(true);
        return cl;
    }
}
