package com.fendenix.advert.publish.dataanalysis;

/**
 * Public fields only. IsRead and ReadType are int codes, not booleans.
 */
public class DataAnalysisCommonUserBean {

	// 用户 ID
	public long UserCode;
	// 名称
	public String Name;
	// 头像
	public String PictureUrl;
	// 用户代码
	public String Account;
	// VIP 等级
	public int VipLevel;
	// 地址
	public String LocationString;
	// 阅读方式
	public int ReadType;
	// 是否已读
	public int IsRead;
	// 时间
	public String CreateTime;

}
