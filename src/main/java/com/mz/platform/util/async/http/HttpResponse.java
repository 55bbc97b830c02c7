package com.mz.platform.util.async.http;

import java.io.IOException;
import java.net.HttpURLConnection;

/**
 * 一次请求的响应：状态、响应头和内容
 */
public class HttpResponse {
	private final HttpURLConnection connection;
	private final int statusCode;
	private final String reasonPhrase;
	private final ResponseBody body;

	HttpResponse(HttpURLConnection connection) throws IOException {
		this.connection = connection;
		this.statusCode = connection.getResponseCode();
		this.reasonPhrase = connection.getResponseMessage();
		this.body = new ResponseBody(connection, statusCode);
	}

	public int getStatusCode() {
		return statusCode;
	}

	public int getCode() {
		return statusCode;
	}

	public String getReasonPhrase() {
		return reasonPhrase;
	}

	public String getMessage() {
		return reasonPhrase;
	}

	public String getHeader(String name) {
		return connection.getHeaderField(name);
	}

	public ResponseBody getBody() {
		return body;
	}
}
