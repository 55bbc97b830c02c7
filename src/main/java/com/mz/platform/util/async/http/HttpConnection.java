package com.mz.platform.util.async.http;

import com.mz.platform.util.async.RequestParams;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

/**
 * 基于HttpURLConnection发送请求：先经请求拦截器，连接失败时重试，收到响应后经响应拦截器
 */
public class HttpConnection {
	private int retryCount;
	private SSLSocketFactory sslSocketFactory;
	private RequestInterceptor requestInterceptor;
	private ResponseInterceptor responseInterceptor;
	private volatile HttpURLConnection current;
	private volatile boolean aborted;

	public void setRetryCount(int retryCount) {
		this.retryCount = retryCount;
	}

	public void setSslSocketFactory(SSLSocketFactory sslSocketFactory) {
		this.sslSocketFactory = sslSocketFactory;
	}

	public void setRequestInterceptor(RequestInterceptor requestInterceptor) {
		this.requestInterceptor = requestInterceptor;
	}

	public void setResponseInterceptor(ResponseInterceptor responseInterceptor) {
		this.responseInterceptor = responseInterceptor;
	}

	/**
	 * 发送请求并返回响应（内容尚未读取）。IOException时最多再试retryCount次，abort后不再重试
	 */
	public HttpResponse execute(HttpRequest request) throws IOException {
		if (requestInterceptor != null) {
			requestInterceptor.intercept(request);
		}
		byte[] body = request.getMethod() == 1 ? buildBody(request.getRequestParams()) : null;
		IOException error = null;
		for (int i = 0; i <= retryCount && !aborted; i++) {
			try {
				return send(request, body);
			} catch (IOException e) {
				error = e;
			}
		}
		throw error != null ? error : new IOException("request aborted");
	}

	/**
	 * POST的内容：参数的JSON，有上传文件时为第一个文件的字节
	 */
	private byte[] buildBody(RequestParams params) {
		byte[] body = null;
		if (params != null) {
			body = params.isEmpty() ? params.toBytes() : params.readFirstStream();
		}
		return body != null ? body : new byte[0];
	}

	private HttpResponse send(HttpRequest request, byte[] body) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(request.getRequestUrl()).openConnection();
		current = conn;
		if (sslSocketFactory != null && conn instanceof HttpsURLConnection) {
			((HttpsURLConnection) conn).setSSLSocketFactory(sslSocketFactory);
		}
		if (request.getTimeout() > 0) {
			conn.setConnectTimeout(request.getTimeout());
			conn.setReadTimeout(request.getTimeout());
		}
		conn.setRequestMethod(body != null ? "POST" : "GET");
		for (String[] header : request.getHeaders()) {
			conn.addRequestProperty(header[0], header[1]);
		}
		if (body != null) {
			conn.setDoOutput(true);
			conn.setFixedLengthStreamingMode(body.length);
			OutputStream out = conn.getOutputStream();
			try {
				out.write(body);
			} finally {
				out.close();
			}
		}
		HttpResponse response = new HttpResponse(conn);
		if (responseInterceptor != null) {
			responseInterceptor.intercept(response, conn);
		}
		return response;
	}

	/**
	 * 断开当前连接
	 */
	public void abort() {
		aborted = true;
		HttpURLConnection conn = current;
		if (conn != null) {
			conn.disconnect();
		}
	}
}
