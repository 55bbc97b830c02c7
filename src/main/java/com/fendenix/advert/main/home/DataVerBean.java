/*
 * Pairs a frame id with its data version and Ut value; HomeReqBean sends a list of these.
 */
package com.fendenix.advert.main.home;

import com.mz.platform.base.BaseBean;

public class DataVerBean extends BaseBean {

	/**
	 * ID
	 */
	public String Id;
	/**
	 * 当前数据版本号
	 */
	public String Ver;
	/**
	 * 更新时间
	 */
	public String Ut;
}
