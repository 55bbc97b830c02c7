package com.fendenix.utils.http;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicNameValuePair;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 请求参数：文字参数按加入的顺序拼成查询串或表单；带文件时整体作为 multipart/form-data 上传。
 */
public class RequestParams
{
    private static final String ENCODING = "UTF-8";

    private final Map<String, String> urlParams = new LinkedHashMap<String, String>();
    private final Map<String, File> fileParams = new LinkedHashMap<String, File>();
    // 整个请求体（JSON 文字），有时取代表单
    private String jsonBody;

    public RequestParams()
    {
    }

    /**
     * 值为 null 时不加入
     */
    public void put(String key, String value)
    {
        if (key != null && value != null)
        {
            urlParams.put(key, value);
        }
    }

    /**
     * 其它值（数字、JSONArray 等）以 toString 的文字加入
     */
    public void put(String key, Object value)
    {
        if (value != null)
        {
            put(key, value.toString());
        }
    }

    /**
     * 以 JSON（对象或数组的 toString）作为整个请求体
     */
    public void put(Object body)
    {
        jsonBody = body == null ? null : body.toString();
    }

    /**
     * 上传的文件，不存在时抛出 FileNotFoundException
     */
    public void put(String key, File file) throws FileNotFoundException
    {
        if (file == null || !file.isFile())
        {
            throw new FileNotFoundException(String.valueOf(file));
        }
        if (key != null)
        {
            fileParams.put(key, file);
        }
    }

    /**
     * 取出文字参数的值，没有时为 null
     */
    public String get(String key)
    {
        return urlParams.get(key);
    }

    /**
     * 文字参数编码成查询串，如 "a=1&b=x"（不含问号）
     */
    public String getParamString()
    {
        return URLEncodedUtils.format(getParamsList(), ENCODING);
    }

    /**
     * 作为请求体：设了 JSON 时是 application/json，有文件时是 multipart/form-data，否则是表单
     */
    HttpEntity getEntity() throws IOException
    {
        if (jsonBody != null)
        {
            StringEntity entity = new StringEntity(jsonBody, ENCODING);
            entity.setContentType("application/json; charset=" + ENCODING);
            return entity;
        }
        if (fileParams.isEmpty())
        {
            return new UrlEncodedFormEntity(getParamsList(), ENCODING);
        }
        String boundary = "----------" + Long.toHexString(System.currentTimeMillis());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (Map.Entry<String, String> entry : urlParams.entrySet())
        {
            writeString(out, "--" + boundary + "\r\n");
            writeString(out, "Content-Disposition: form-data; name=\"" + entry.getKey() + "\"\r\n");
            writeString(out, "Content-Type: text/plain; charset=" + ENCODING + "\r\n\r\n");
            writeString(out, entry.getValue() + "\r\n");
        }
        for (Map.Entry<String, File> entry : fileParams.entrySet())
        {
            File file = entry.getValue();
            writeString(out, "--" + boundary + "\r\n");
            writeString(out, "Content-Disposition: form-data; name=\"" + entry.getKey() + "\"; filename=\""
                    + file.getName() + "\"\r\n");
            writeString(out, "Content-Type: application/octet-stream\r\n\r\n");
            InputStream in = new FileInputStream(file);
            try
            {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1)
                {
                    out.write(buffer, 0, n);
                }
            }
            finally
            {
                in.close();
            }
            writeString(out, "\r\n");
        }
        writeString(out, "--" + boundary + "--\r\n");
        ByteArrayEntity entity = new ByteArrayEntity(out.toByteArray());
        entity.setContentType("multipart/form-data; boundary=" + boundary);
        return entity;
    }

    private List<NameValuePair> getParamsList()
    {
        List<NameValuePair> list = new ArrayList<NameValuePair>();
        for (Map.Entry<String, String> entry : urlParams.entrySet())
        {
            list.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
        }
        return list;
    }

    private static void writeString(ByteArrayOutputStream out, String s) throws UnsupportedEncodingException
    {
        byte[] bytes = s.getBytes(ENCODING);
        out.write(bytes, 0, bytes.length);
    }
}
