/*
 * Generic response envelope: a code, a description and a signature, plus a typed Data payload.
 */
package com.mz.platform.base;

public class BaseResponseBean<E> extends BaseBean {

	private static final long serialVersionUID = 2637801762857005767L;

	// 返回码
	public int Code;

	// 返回描述
	public String Desc;

	// 签名
	public String Sign;

	// 返回数据
	public E Data;

}
