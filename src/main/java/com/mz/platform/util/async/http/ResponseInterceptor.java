package com.mz.platform.util.async.http;

import java.net.HttpURLConnection;

/**
 * 收到响应后、读取内容前对响应进行处理（保存Cookie等）
 */
public interface ResponseInterceptor {
	void intercept(HttpResponse response, HttpURLConnection connection);
}
