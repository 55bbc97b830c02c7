/*
 * Request holder sending Fv and one DataVerBean per frame, with no logic.
 */
package com.fendenix.advert.main.home;

import com.mz.platform.base.BaseBean;

import java.util.List;

public class HomeReqBean extends BaseBean {
	
	/**
	 * 首页栏位数据版本号
	 */
	public String Fv;
	/**
	 * 首页栏位数据
	 */
	public List<DataVerBean> Dv;
}
