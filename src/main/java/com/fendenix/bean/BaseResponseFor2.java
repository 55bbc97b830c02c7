/*
 * Holds a value of type T with a status code, message and success flag in public fields.
 */
package com.fendenix.bean;

import com.fendenix.base.BaseBean;

public class BaseResponseFor2<T> extends BaseBean{
	private static final long serialVersionUID = 2390493797793804353L;
	
	public T Value;
	public int StatusCode;
	public String Message;
	public  boolean Success;

}
