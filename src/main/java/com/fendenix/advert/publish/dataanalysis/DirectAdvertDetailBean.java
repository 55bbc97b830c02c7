package com.fendenix.advert.publish.dataanalysis;

/**
 * ThrowCode is a long, the same type the user list sends as ThrowCode.
 */
public class DirectAdvertDetailBean {

	// 播放单号
	public long ThrowCode;
	//图片
	public String PictureUrl;
	// 到期时间
	public String EndTime;
	//名称
	public String Name;
	// 总数
	public int TotalCount;
	// 播放次数
	public int PlayCount;
	// 剩余时间
	public int RemainTime;
	// 已播放时间
	public int PlayedTime;
	// 查阅次数
	public int ReadCount;
	// 状态
	public int Status;

}
