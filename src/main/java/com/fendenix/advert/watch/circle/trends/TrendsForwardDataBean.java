/*
 * Data holder for a forwarded message: its type, author, ownership flag and message info.
 */
package com.fendenix.advert.watch.circle.trends;

import com.mz.platform.base.BaseBean;

public class TrendsForwardDataBean extends BaseBean {
	public int MsgType;
	public UserInfoBean	UserInfo;
	public boolean IsMine;
	public MsgInfoBean MsgInfo;
}
