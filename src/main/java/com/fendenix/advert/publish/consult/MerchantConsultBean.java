/*
 * Holds one consult message from the list response: its id, time, content, unread flag and
 * customer name.
 */
package com.fendenix.advert.publish.consult;

import com.mz.platform.base.BaseBean;

/**
 * 商圈消息数据
 * 
 */
public class MerchantConsultBean extends BaseBean{
	private static final long serialVersionUID = -1183482619476222377L;
	public String CounselTime;
	public long CounselId;
	public String Content;
	public boolean IsUnread;
	public String CustomerName;
}
