/*
 * Plain holder for one content entry shown in a home frame; ModuleDataBean and ContentBean hold
 * lists of these. Gson fills it by field name when the views parse responses. Of its fields, the
 * code here reads only Params, and UserEnterpriseView uses Params.Id to open business details.
 */
package com.fendenix.advert.main.home;

import com.mz.platform.base.BaseBean;

public class ContentItemBean extends BaseBean {

	public int DataType;
	/**
	 * ID
	 */
	public String Id;
	/**
	 * 标题
	 */
	public String Title;
	public String Name;
	/**
	 * Logo地址
	 */
	public String LogoUrl;
	/**
	 * 描述
	 */
	public String Desc;
	public String Image;
	/**
	 * 单位数量
	 */
	public int Qty;
	/**
	 * 单价
	 */
	public String Price;
	/**
	 * 入口标识
	 */
	public String Event;
	/**
	 * 跳转类型
	 */
	public int Type;
	public String Value;
	public String EventParams;
	/**
	 * 跳转参数
	 */
	public ContentParamsBean Params;
	
	/**
	 * 红点是否为Hot
	 */
	public boolean IsHot;
	
	/**
	 * 红点是否为New
	 */
	public boolean IsNew;
	/**
	 * 行业
	 */
	public String Industry;
	/**
	 * 区域
	 */
	public String Region;
	/**
	 * 关键字
	 */
	public String KeyWord;
	/**
	 * 组织名字
	 */
	public String OrgName;
	public boolean IsRecommend;
	public int Recommend;
	public int MsgCount;
	
	public boolean hasMsg;
}
