/*
 * Holds the enterprise home figures: the id, a play count for each advert kind, and unread counts.
 */
package com.fendenix.advert.main;

import com.mz.platform.base.BaseBean;

public class EnterpriseMainBean extends BaseBean {
	private static final long serialVersionUID = -8277890270047447574L;
	
	public int EnterpriseId;
	public int SilverAdvertPlay;
	public int DirectAdvertPlay;
	public int BiddingAdvertPlay;
	public int SilverAdvertUnread;
	public int DirectAdvertUnread;
	public int CounselUnreadCount;
	
}
