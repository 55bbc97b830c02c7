/*
 * Response holder for the home page: the frame list, per-frame module data and the Fv value, with
 * no logic.
 */
package com.fendenix.advert.main.home;

import com.mz.platform.base.BaseBean;

import java.util.List;

public class HomeBean extends BaseBean {
	
	/**
	 * 首页数据集合
	 */
	public List<ModuleDataBean> ModuleData;

	/**
	 * 功能栏位列表
	 */
	public List<FrameItemBean> ModuleFrames;
	
	public String Fv;
}
