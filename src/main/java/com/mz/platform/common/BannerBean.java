/*
 * Public-field data holder for one rotating banner item, with no accessors or logic.
 */
package com.mz.platform.common;

import com.mz.platform.base.BaseBean;

/**
 * 广告轮播的javabean
 * */
public class BannerBean extends BaseBean {

	private static final long serialVersionUID = 1972050690684780659L;

	/** 跳转URL*/
	public String DetailUrl;
	/** 可选的参数 活动Id*/
	public int Id;
	public long BiddingId;
	public int Type;
	public long AdvertId;
	// 对应完整链接地址
	public String PictureUrl;

	public String Image;
	public String Code;
}
