package com.mz.platform.util.async.http;

import com.mz.platform.util.async.RequestParams;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * {@link HttpRequest}的默认实现
 */
public class DefaultHttpRequest implements HttpRequest {
	private final int method;
	private String url;
	private RequestParams params;
	private final List<String[]> headers = new ArrayList<String[]>();
	private int timeout;

	/**
	 * @param method 0 GET，1 POST
	 */
	public DefaultHttpRequest(int method, String url) {
		this.method = method;
		this.url = url;
	}

	@Override
	public int getMethod() {
		return method;
	}

	@Override
	public String getUrl() {
		return url;
	}

	@Override
	public void setUrl(String url) {
		this.url = url;
	}

	@Override
	public String getRequestUrl() {
		return method == 1 ? url : url + query();
	}

	/**
	 * 参数的查询字符串，地址中已有"?"时以"&"连接；有上传文件或无参数时为空串
	 */
	private String query() {
		String query = params != null ? params.toQueryString() : null;
		if (query == null || query.length() == 0 || url == null)
			return "";
		return url.indexOf('?') >= 0 ? "&" + query.substring(1) : query;
	}

	@Override
	public RequestParams getRequestParams() {
		return params;
	}

	@Override
	public void setRequestParams(RequestParams params) {
		this.params = params;
	}

	@Override
	public boolean containsHeader(String name) {
		for (String[] header : headers) {
			if (header[0].equalsIgnoreCase(name))
				return true;
		}
		return false;
	}

	@Override
	public void addHeader(String name, String value) {
		if (name != null && value != null)
			headers.add(new String[] { name, value });
	}

	@Override
	public void removeHeaders(String name) {
		Iterator<String[]> it = headers.iterator();
		while (it.hasNext()) {
			if (it.next()[0].equalsIgnoreCase(name))
				it.remove();
		}
	}

	@Override
	public List<String[]> getHeaders() {
		return headers;
	}

	@Override
	public void setTimeout(int timeout) {
		this.timeout = timeout;
	}

	@Override
	public int getTimeout() {
		return timeout;
	}

	@Override
	public String getCacheKey() {
		return method + ":" + url + query();
	}
}
