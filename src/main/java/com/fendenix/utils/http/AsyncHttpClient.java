package com.fendenix.utils.http;

import android.content.Context;
import android.os.AsyncTask;

import com.fendenix.contract.SystemBase;

import org.apache.http.HttpVersion;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.client.DefaultHttpRequestRetryHandler;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 异步 HTTP 客户端：每个请求在后台线程执行（AsyncHttpRequest），结果经 AsyncHttpResponseHandler
 * 回到主线程。请求按地址（GET 连同查询串）登记，可按同一地址取消。
 */
public class AsyncHttpClient
{
    private static final int MAX_CONNECTIONS = 10;
    private static final int CONNECT_TIMEOUT = 10 * 1000;
    private static final int SOCKET_TIMEOUT = 20 * 1000;
    private static final int MAX_RETRIES = 3;

    private final DefaultHttpClient httpClient;
    private final HttpContext httpContext;
    private final Map<String, String> clientHeaderMap = new LinkedHashMap<String, String>();
    private final Map<String, List<RequestHandle>> requestMap =
            Collections.synchronizedMap(new HashMap<String, List<RequestHandle>>());
    private Context mContext;
    // 为 true 时不论发出请求的界面是否还在前台都处理应答
    private boolean isAsyncData = false;

    public AsyncHttpClient(Context context)
    {
        mContext = context;
        HttpParams params = new BasicHttpParams();
        ConnManagerParams.setTimeout(params, CONNECT_TIMEOUT);
        ConnManagerParams.setMaxConnectionsPerRoute(params, new ConnPerRouteBean(MAX_CONNECTIONS));
        ConnManagerParams.setMaxTotalConnections(params, MAX_CONNECTIONS);
        HttpConnectionParams.setConnectionTimeout(params, CONNECT_TIMEOUT);
        HttpConnectionParams.setSoTimeout(params, SOCKET_TIMEOUT);
        HttpConnectionParams.setTcpNoDelay(params, true);
        HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
        HttpProtocolParams.setContentCharset(params, "UTF-8");

        SchemeRegistry registry = new SchemeRegistry();
        registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
        registry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));

        httpClient = new DefaultHttpClient(new ThreadSafeClientConnManager(params, registry), params);
        httpClient.setHttpRequestRetryHandler(new DefaultHttpRequestRetryHandler(MAX_RETRIES, false));
        httpContext = new BasicHttpContext();
    }

    /**
     * 之后每个请求都带上这个头，同名的头被替换
     */
    public void addHeader(String name, String value)
    {
        clientHeaderMap.put(name, value);
    }

    public void setContext(Context context)
    {
        mContext = context;
    }

    public void setIsAsyncData(boolean isAsyncData)
    {
        this.isAsyncData = isAsyncData;
    }

    public RequestHandle get(String url, AsyncHttpResponseHandler responseHandler)
    {
        return get(url, null, responseHandler);
    }

    public RequestHandle get(String url, RequestParams params, AsyncHttpResponseHandler responseHandler)
    {
        String fullUrl = getUrlWithQueryString(url, params);
        return sendRequest(fullUrl, new HttpGet(SystemBase.toServerUrl(fullUrl)), responseHandler);
    }

    /**
     * 下载：accept 为想要的内容类型
     */
    public RequestHandle get(String url, AsyncHttpResponseHandler responseHandler, String accept)
    {
        HttpGet request = new HttpGet(SystemBase.toServerUrl(url));
        if (accept != null)
        {
            request.addHeader("Accept", accept);
        }
        return sendRequest(url, request, responseHandler);
    }

    public RequestHandle post(String url, RequestParams params, AsyncHttpResponseHandler responseHandler)
    {
        HttpPost request = new HttpPost(SystemBase.toServerUrl(url));
        if (params != null)
        {
            try
            {
                request.setEntity(params.getEntity());
            }
            catch (IOException e)
            {
                if (responseHandler != null)
                {
                    responseHandler.sendFailureMessage(0, null, null, e);
                }
                return new RequestHandle(null);
            }
        }
        return sendRequest(url, request, responseHandler);
    }

    /**
     * 取消以 url 发出（GET 连同查询串）且还未结束的请求
     */
    public void cancelRequests(String url, boolean mayInterruptIfRunning)
    {
        List<RequestHandle> handles = requestMap.remove(url);
        if (handles != null)
        {
            for (RequestHandle handle : handles)
            {
                handle.cancel(mayInterruptIfRunning);
            }
        }
    }

    private RequestHandle sendRequest(String key, HttpUriRequest request, AsyncHttpResponseHandler responseHandler)
    {
        for (Map.Entry<String, String> header : clientHeaderMap.entrySet())
        {
            request.setHeader(header.getKey(), header.getValue());
        }
        AsyncHttpRequest task = new AsyncHttpRequest(httpClient, new BasicHttpContext(httpContext), request, responseHandler, mContext);
        RequestHandle handle = new RequestHandle(task);
        synchronized (requestMap)
        {
            List<RequestHandle> handles = requestMap.get(key);
            if (handles == null)
            {
                handles = new ArrayList<RequestHandle>();
                requestMap.put(key, handles);
            }
            // 已结束的不再保留
            for (int i = handles.size() - 1; i >= 0; i--)
            {
                if (handles.get(i).isFinished())
                {
                    handles.remove(i);
                }
            }
            handles.add(handle);
        }
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, isAsyncData);
        return handle;
    }

    /**
     * 把参数接到地址后面，如 "http://h/p" 与 {a=1} 成为 "http://h/p?a=1"
     */
    public static String getUrlWithQueryString(String url, RequestParams params)
    {
        if (params == null)
        {
            return url;
        }
        String query = params.getParamString();
        if (query.length() == 0)
        {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + query;
    }
}
