package com.fendenix.advert.user.bean;

import java.io.Serializable;

/**
 * 个人中心－感恩果实 数据对象
 */
public class AdvertUserThankfullBean implements Serializable {
	/** serialVersionUID */
	private static final long serialVersionUID = 1L;
	/**
	 * Counts are long, so they are not limited to int range.
	 */
	public long Count; //领取数量
	public long Integral; // 领到数量
	public long NotIntegral; // 未领到
	public String Title;// 时间
}
