/*
 * Plain holder for one frame's content list with its id, update time and version, carrying no
 * logic.
 */
package com.fendenix.advert.main.home;

import com.mz.platform.base.BaseBean;

import java.util.List;

public class ContentBean extends BaseBean {
	
	/**
	 * 首页数据集合
	 */
	public List<ContentItemBean> PlatformData;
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
