/*
 * Holds one enterprise's advert play and unread counts and its counsel unread count as public
 * fields with no logic, so callers read and write them directly.
 */
package com.fendenix.advert.main.enterprise;

import com.mz.platform.base.BaseBean;

public class EnterpriseMainBean extends BaseBean{

	private static final long serialVersionUID = -8277890270047447574L;
	
	/**
	 * 机构ID
	 */
	public long EnterpriseId;
	/**
	 * 银牌广告位播放数
	 */
	public int SilverAdvertPlay;
	/**
	 * 银牌广告位未读数
	 */
	public int SilverAdvertUnread;
	/**
	 * 广告位可播放数   
	 */
	public int DirectAdvertPlay;
	/**
	 * 广告位未读数
	 */
	public int DirectAdvertUnread;
	/**
	 * 竞价广告位可播放数
	 */
	public int BiddingAdvertPlay;
	/**
	 * 咨询未读数
	 */
	public int CounselUnreadCount;
}
