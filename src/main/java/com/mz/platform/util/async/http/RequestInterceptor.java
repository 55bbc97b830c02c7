package com.mz.platform.util.async.http;

/**
 * 请求发出前对请求进行处理（添加请求头等）
 */
public interface RequestInterceptor {
	void intercept(HttpRequest request);
}
