package com.fendenix.advert.publish.advertmgr;

import com.mz.platform.base.BaseBean;

/**
 * 广告列表实体类
 *
 */
public class CommonAdvertBean extends BaseBean {

	/**
	 * Changing this value stops deserialization of objects serialized with the current one.
	 */
	private static final long serialVersionUID = 8018913381936669536L;

	// 广告编号
	public long AdvertCode;
	// 广告名称
	public String AdvertName;
	// 广告类型(0图文广告1广告链接2 APP)
	public int AdvertType;
	// 广告版本号
	public int VersionId;
	// 封面图片
	public String PictureUrl;
	// 广告状态(0 审核中、1草稿、2 审核中(投放中)、3 投放审核中、4 投放中、5 禁播、6 已完成7审核失败
	// 投放失败)
	public int Status;
	// 投点次数
	public int ThrowCount;
	// 播放次数
	public int PlayCount;
	// 广告时间和状态显示
	public String AdvertTime;
	// 广告投放编号
	public long ThrowCode;
	// 广告投放类型 0投放、1发红包投放、2 APP投放 100抢粒子投放
	public int ThrowType;
	/**
	 * IsPaly and IsPlay are two separate fields, and nothing here keeps them in step.
	 */
	public boolean IsPaly;
	// 广告开启率
	public String OpenRate;
	// 粒子开 启量
	public int OpenCount;
	// 助手播放量
	public int PlayUserCount;
	// 广告开始时间
	public String StartTime;
	// 广告结束时间
	public String EndTime;
	// 广告截止显示日期
	public String ShowTime;
	// 投放时间
	public String ThrowTime;
	//  是否开始播放
	public boolean IsPlay;
	// 剩余播放时间
	public String RemainTime;
}
