/*
 * Data on a feed's author: following flag, ownership flag, user info and feed type.
 */
package com.fendenix.advert.watch.circle.trends;

public class PersonTrendsBean {
	public boolean IsFollowing;
	/**
	 * 是否为自己的Feeds
	 */
	public boolean IsMine;
	public UserInfoBean UserInfo;
	/**
	 * Feeds类型
	 */
	public int MsgType;
}
