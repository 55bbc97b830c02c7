/*
 * Holds one reply: the converted body in data, plus the status code, message and body metadata,
 * all copied from the HttpResponse once, at construction.
 */
package com.mz.platform.util.async;

import com.mz.platform.util.async.http.HttpResponse;
import com.mz.platform.util.async.http.ResponseBody;

/**
 * 封装请求的回调对象
 * 
 */
public final class ApiResponse<T> {

	/**
	 * 当前请求的响应对象
	 */
	private final HttpResponse request;
	
	/**
	 * Left non-final, so the body can be replaced after construction. The other fields cannot.
	 */
	public T data;

	/**
	 * 本次请求是否成功
	 */
	public final boolean success;

	/**
	 * 本次请求的状态编号
	 */
	public final int code;

	/**
	 * 本次请求的消息描述
	 */
	public final String message;

	/**
	 * 本次请求的ContentLength
	 */
	public final long contentLength;

	/**
	 * 本次请求的ContentType
	 */
	public final String contentType;

	/**
	 * 本次请求的附加名称，此属性可能为空值
	 */
	public final String name;

	/**
	 * 初始化{@link ApiResponse}
	 * 
	 * @param request
	 *            本次请求的响应对象
	 * @param data
	 *            响应的数据
	 */
	@SuppressWarnings("unchecked")
	public ApiResponse(HttpResponse request,Object data, boolean success) {
		this.request = request;
		// This cast is unchecked because of erasure, so a wrong T fails only when the consumer
		// uses data.
		this.data=(T)data;
		this.success = success;

		// With no HttpResponse, code is 0 and the metadata is null. With a response but no body,
		// contentLength is 0 and contentType and name are null.
		if (request != null) {
			this.code = request.getCode();
			this.message = request.getMessage();
			ResponseBody body = request.getBody();
			if (body != null) {
				this.contentLength = body.getContentLength();
				this.contentType = body.getContentType();
				this.name = body.getName();
			} else {
				this.contentLength = 0;
				this.contentType = null;
				this.name = null;
			}
		} else {
			this.code = 0;
			this.message = null;
			this.contentLength = 0;
			this.contentType = null;
			this.name = null;
		}
	}

}
