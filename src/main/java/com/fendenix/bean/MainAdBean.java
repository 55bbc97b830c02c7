package com.fendenix.bean;

import com.fendenix.base.BaseBean;

/**
 * 首页滚动广告bean
 * 
 */
public class MainAdBean extends BaseBean {
	public int Id;					// id
	public int EnterpriseId;    	// 企业ID
	public String PictureUrl;		// 图片地址
	public String Title;			// 标题
	public String Content;			// 内容
}
