package com.fendenix.utils.http;

import android.os.Handler;
import android.os.Looper;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;

import java.io.IOException;

/**
 * 请求结果的回调。请求在后台线程执行，这里的 send* 可在任意线程调用，
 * 对应的 on* 回调按发出的顺序在主线程执行；子类重写需要的回调。
 */
public class AsyncHttpResponseHandler
{
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * 请求开始
     */
    public void onStart()
    {
    }

    /**
     * 请求结束（成功、失败之后都会调用）
     */
    public void onFinish()
    {
    }

    /**
     * 请求失败后重试
     */
    public void onRetry()
    {
    }

    /**
     * 已收到 bytesWritten 字节，共 totalSize 字节
     */
    public void onProgress(int bytesWritten, int totalSize)
    {
    }

    /**
     * 服务器应答 200
     */
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody)
    {
    }

    /**
     * 请求失败：statusCode 为 HTTP 状态，没有应答时为本地错误码或 0
     */
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error)
    {
    }

    void sendStartMessage()
    {
        post(new Runnable()
        {
            public void run()
            {
                onStart();
            }
        });
    }

    void sendFinishMessage()
    {
        post(new Runnable()
        {
            public void run()
            {
                onFinish();
            }
        });
    }

    void sendRetryMessage()
    {
        post(new Runnable()
        {
            public void run()
            {
                onRetry();
            }
        });
    }

    void sendProgressMessage(final int bytesWritten, final int totalSize)
    {
        post(new Runnable()
        {
            public void run()
            {
                onProgress(bytesWritten, totalSize);
            }
        });
    }

    void sendSuccessMessage(final int statusCode, final Header[] headers, final byte[] responseBody)
    {
        post(new Runnable()
        {
            public void run()
            {
                onSuccess(statusCode, headers, responseBody);
            }
        });
    }

    void sendFailureMessage(final int statusCode, final Header[] headers, final byte[] responseBody,
            final Throwable error)
    {
        post(new Runnable()
        {
            public void run()
            {
                onFailure(statusCode, headers, responseBody, error);
            }
        });
    }

    /**
     * 在后台线程读出应答体，再把成功交给主线程
     */
    void sendResponseMessage(HttpResponse response) throws IOException
    {
        HttpEntity entity = response.getEntity();
        byte[] body = entity == null ? null : EntityUtils.toByteArray(entity);
        sendSuccessMessage(response.getStatusLine().getStatusCode(), response.getAllHeaders(), body);
    }

    private void post(Runnable r)
    {
        mHandler.post(r);
    }
}
