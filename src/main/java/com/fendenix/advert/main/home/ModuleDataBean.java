/*
 * Frame content payload parsed from a BaseResponseBean; the views bind Data and take Id as their
 * new itemId.
 */
package com.fendenix.advert.main.home;

import com.mz.platform.base.BaseBean;

import java.util.List;

public class ModuleDataBean extends BaseBean {
	
	/**
	 * 首页数据集合
	 */
	public List<ContentItemBean> Data;
	/**
	 * 栏位ID
	 */
	public String Id;
	/**
	 * 当前更新时间
	 */
	public String UpdateTime;
	/**
	 * 当前数据版本
	 */
	public String Ver;
}
