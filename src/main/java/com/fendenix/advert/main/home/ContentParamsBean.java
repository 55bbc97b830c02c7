/*
 * Parameters attached to a content entry or extra action; UserEnterpriseView sends Id as the
 * enterprise_id extra when opening business details.
 */
package com.fendenix.advert.main.home;

import com.mz.platform.base.BaseBean;

public class ContentParamsBean extends BaseBean {

	/**
	 * ID
	 */
	public long Id;
	/**
	 * 分类
	 */
	public int Type;
	/**
	 * 标识
	 */
	public String Code;
	/**
	 * 竞价ID
	 */
	public long BiddingId;	
	/**
	 * 广告ID
	 */
	public long AdvertId;
	
	/**
	 * 是否只读模式
	 */
	public int Readonly;
}
