package com.mz.platform.util.async.http;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.zip.GZIPInputStream;

/**
 * 响应的内容。状态码400以上时读取错误流；gzip压缩的内容读取时解压
 */
public class ResponseBody {
	private final HttpURLConnection connection;
	private final int statusCode;
	private InputStream stream;

	ResponseBody(HttpURLConnection connection, int statusCode) {
		this.connection = connection;
		this.statusCode = statusCode;
	}

	public InputStream getStream() throws IOException {
		if (stream == null) {
			InputStream in = statusCode >= 400 ? connection.getErrorStream() : connection.getInputStream();
			if (in == null) {
				in = new ByteArrayInputStream(new byte[0]);
			} else if ("gzip".equalsIgnoreCase(connection.getContentEncoding())) {
				in = new GZIPInputStream(in);
			}
			stream = in;
		}
		return stream;
	}

	public InputStream inputStream() throws IOException {
		return getStream();
	}

	/**
	 * 未知时为-1；gzip压缩时为压缩后的长度
	 */
	public long getContentLength() {
		return connection.getContentLengthLong();
	}

	public long contentLength() {
		return getContentLength();
	}

	public String getContentType() {
		return connection.getContentType();
	}

	/**
	 * Content-Disposition中的文件名，没有时为null
	 */
	public String getName() {
		String disposition = connection.getHeaderField("Content-Disposition");
		if (disposition != null) {
			int index = disposition.indexOf("filename=");
			if (index >= 0) {
				// The name ends at its closing quote, or unquoted at the next ';'.
				String name = disposition.substring(index + 9).trim();
				int end = name.startsWith("\"") ? name.indexOf('"', 1) : name.indexOf(';');
				return (end >= 0 ? name.substring(0, end) : name).replace("\"", "").trim();
			}
		}
		return null;
	}
}
