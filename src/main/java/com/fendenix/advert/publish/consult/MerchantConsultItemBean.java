/*
 * Carries one consult row: its id, customer name, type, time, message text and an unread flag.
 */
package com.fendenix.advert.publish.consult;

import com.mz.platform.base.BaseBean;

/**
 * (商家资讯)
 */
public class MerchantConsultItemBean extends BaseBean {

	public boolean IsUnread;

	public long CounselId;

	/**
	 * 用户名称
	 */
	public String CustomerName;

	public int Type;

	public String CounselTime;

	public String Content;

}
