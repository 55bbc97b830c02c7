/*
 * Failed and passed audit counts, parsed by SilverGoodManageApi.parseGoodUnread.
 */
package com.fendenix.advert.publish.advertmanagepublish;

public class SilverGoodManageUnreadBean {

	/**
	 * AuditFailedCount : 审核失败数量
	 * AuditSucceedCount : 审核成功数量
	 */
	public int AuditFailedCount;
	public int AuditSucceedCount;
}
