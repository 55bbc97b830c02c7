/*
 * Holds the Share part of CardDetailsInfoBean: a customer's name and id, a region id in the
 * province and city table, and requirement, supply and recruitment texts.
 */
package com.fendenix.setting.bean;

import com.fendenix.base.BaseBean;

/**
 * Description 
 *            接手人大神卡片含有的相关信息bean类
 */
public class ShareInfoBean extends BaseBean {

	private static final long serialVersionUID = 1L;

	// 客户姓名
	public String TrueName;	
	// 请求地区(在省市表中的Id)
	public int RequireRegionId;
	// 客户Id
	public int CustomerId;	
	// 需求信息
	public String Requirement;
	// 供给信息
	public String Supply;
	// 招聘信息
	public String Recruitment;
	
}
