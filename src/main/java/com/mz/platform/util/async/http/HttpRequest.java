package com.mz.platform.util.async.http;

import com.mz.platform.util.async.RequestParams;

import java.util.List;

/**
 * 一次网络请求：方法（0 GET，1 POST）、地址、请求头、参数和超时
 */
public interface HttpRequest {

	int getMethod();

	String getUrl();

	void setUrl(String url);

	/**
	 * 实际请求的地址，GET请求带上参数的查询字符串
	 */
	String getRequestUrl();

	RequestParams getRequestParams();

	void setRequestParams(RequestParams params);

	boolean containsHeader(String name);

	void addHeader(String name, String value);

	void removeHeaders(String name);

	/**
	 * 每一项为 {名称, 值}
	 */
	List<String[]> getHeaders();

	/**
	 * 连接和读取的超时（毫秒），0 为不限
	 */
	void setTimeout(int timeout);

	int getTimeout();

	/**
	 * 缓存本次请求结果时使用的Key：地址加参数
	 */
	String getCacheKey();
}
