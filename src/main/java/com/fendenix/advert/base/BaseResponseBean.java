/*
 * Generic response envelope: Code and Desc with a typed Data payload.
 */
package com.fendenix.advert.base;

public class BaseResponseBean<E> extends BaseBean{

	private static final long serialVersionUID = 2637801762857005767L;
	public int Code;
	public String Desc;
	public E Data;

}
