/*
 * Public-field data holder pairing a content string with an int content type code.
 */
package com.mz.platform.common;

import com.mz.platform.base.BaseBean;

public class WebTypeBean extends BaseBean {

	private static final long serialVersionUID = -2114450960015338254L;
	/**
	 * 所需要传递或返回的数据
	 */
	public String ContentText;
	/**
	 * 连接类型
	 */
	public int ContentType;
}
