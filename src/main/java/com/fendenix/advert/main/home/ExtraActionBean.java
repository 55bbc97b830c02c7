/*
 * BaseItemView matches ActionEvent to a screen and uses Type to choose between load and
 * reload(true).
 */
package com.fendenix.advert.main.home;

import com.mz.platform.base.BaseBean;

public class ExtraActionBean extends BaseBean {
	
	public String ActionEvent;
	
	/**
	 * 类型
	 */
	public int Type;
	
	/**
	 * 参数
	 */
	public ContentParamsBean Params;
}
