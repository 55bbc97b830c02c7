package com.fendenix.advert.user.bean;

import java.io.Serializable;

/**
 * 个人中心 - 红包历史明细列表数据对象
 */

public class AdvertUserIntergalBean implements Serializable {
	/** serialVersionUID */
	private static final long serialVersionUID = 1L;
	/**
	 * Implements Serializable directly, so every field must stay a serializable type.
	 */
	public int Id;// 记录id
	public String Name;// 标题名称
	public String GeneratedTime;// 日期
	public int GeneratedIntegral;// 获得红包数
	public int GeneratedType;// 1为分享，2为礼赠，3为扫码
	
	public int  PictureId; //图片ID
	public String PictureUrl; //图片地址
	public int  EnterpriseProductId; // 企业产品ID
	public int  EnterpriseScreenAdvertId; //企业视频ID
}
