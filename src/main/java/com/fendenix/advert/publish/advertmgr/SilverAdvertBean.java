package com.fendenix.advert.publish.advertmgr;

import com.mz.platform.base.BaseBean;

public class SilverAdvertBean extends BaseBean {
	/**
	 * ShowTime is milliseconds as a string and RemainTime is HH:MM:SS text. Both must be parsed
	 * before any arithmetic.
	 */
	private static final long serialVersionUID = 1L;
	// 投放宝码信息
	/** 投放宝码编码 **/
	public long ThrowCode;
	/** 投放宝码名称 **/
	public String AdvertName;
	/** 投放宝码广告目标VIP0(所有), VIP2(企业)，VIP3(达人) **/
	public String AdvertTime;
	/** 宝码投放时间（格式：YYYY-MM-DD） **/
	public String ThrowTime;
	/** 投放宝码图片地址 **/
	public String PictureUrl;

	// 今日播放信息
	/** 播放人数（今日）**/
	public int PlayUserCount;
	/** 播放次数（今日） **/
	public int PlayCount;
	/** 广告播放时间（单位：毫秒） **/
	public String ShowTime;
	
	// 待播放信息
	/** 倒计时时间（格式：HH:MM:SS） **/
	public String RemainTime;
	
	/** 宝码模板Id **/
	public int VersionId;
	/** 宝码广告类型 1 移动广告，2 4D体验广告 **/
	public int AdvertType;
	/** 宝码广告编码 **/
	public long AdvertCode;
	/** 中奖记录是否已展开完毕 **/
	public boolean IsPaly;
}
