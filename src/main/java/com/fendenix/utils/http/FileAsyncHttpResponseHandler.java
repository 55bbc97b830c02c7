package com.fendenix.utils.http;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 把应答体写入文件的下载回调，写入中报告进度
 */
public class FileAsyncHttpResponseHandler extends AsyncHttpResponseHandler
{
    private final File mFile;

    public FileAsyncHttpResponseHandler(File file)
    {
        this.mFile = file;
    }

    /**
     * 下载完成，file 为写好的文件
     */
    public void onSuccess(int statusCode, File file)
    {
    }

    public void onFailure(int statusCode, Throwable e, File response)
    {
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody)
    {
        onSuccess(statusCode, mFile);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error)
    {
        onFailure(statusCode, error, mFile);
    }

    /**
     * 在后台线程把应答体写入文件。不知总长度时以已写字节数为总数报告。
     */
    @Override
    void sendResponseMessage(HttpResponse response) throws IOException
    {
        HttpEntity entity = response.getEntity();
        long length = entity == null ? 0 : entity.getContentLength();
        OutputStream out = new FileOutputStream(mFile);
        try
        {
            if (entity != null)
            {
                InputStream in = entity.getContent();
                try
                {
                    byte[] buffer = new byte[8192];
                    int written = 0;
                    int n;
                    while ((n = in.read(buffer)) != -1 && !Thread.currentThread().isInterrupted())
                    {
                        out.write(buffer, 0, n);
                        written += n;
                        sendProgressMessage(written, length > 0 ? (int) length : written);
                    }
                }
                finally
                {
                    in.close();
                }
            }
        }
        finally
        {
            out.close();
        }
        // 取消了下载时不报告成功
        if (!Thread.currentThread().isInterrupted())
        {
            sendSuccessMessage(response.getStatusLine().getStatusCode(), response.getAllHeaders(), null);
        }
    }
}
