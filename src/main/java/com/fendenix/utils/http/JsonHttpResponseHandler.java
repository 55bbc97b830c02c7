package com.fendenix.utils.http;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.io.UnsupportedEncodingException;

/**
 * 应答为 JSON 对象的请求的回调：应答体是 JSON 对象时调用 onSuccess，
 * 否则（以及请求失败时）以应答体文字调用 onFailure。
 */
public class JsonHttpResponseHandler extends AsyncHttpResponseHandler
{
    private static final String ENCODING = "UTF-8";

    /**
     * 应答体解析出的 JSON 对象
     */
    public void onSuccess(JSONObject response)
    {
    }

    public void onSuccess(int statusCode, JSONObject response)
    {
        onSuccess(response);
    }

    /**
     * @param responseBody 应答体文字，没有应答体时为 null
     */
    public void onFailure(String responseBody, Throwable error)
    {
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody)
    {
        String body = toString(responseBody);
        Object json;
        try
        {
            json = body == null ? null : new JSONTokener(body.trim()).nextValue();
        }
        catch (JSONException e)
        {
            onFailure(body, e);
            return;
        }
        if (json instanceof JSONObject)
        {
            onSuccess(statusCode, (JSONObject) json);
        }
        else
        {
            onFailure(body, new JSONException("Response is not a JSON object: " + body));
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error)
    {
        onFailure(toString(responseBody), error);
    }

    private static String toString(byte[] bytes)
    {
        if (bytes == null)
        {
            return null;
        }
        try
        {
            return new String(bytes, ENCODING);
        }
        catch (UnsupportedEncodingException e)
        {
            return new String(bytes);
        }
    }
}
