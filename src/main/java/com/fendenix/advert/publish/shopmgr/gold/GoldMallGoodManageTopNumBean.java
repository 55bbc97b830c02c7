package com.fendenix.advert.publish.shopmgr.gold;

/**
 * Goods counts per status tab. Field names follow the server response.
 */
public class GoldMallGoodManageTopNumBean {
	/**
	 * 在售 OnOfferCount 待售 OnlineCount 未出售 OfflineCount 审核中 InTheReviewCount
	 * 审核失败 AuditFailureCount
	 */
	public int OnOfferCount;
	public int OnlineCount;
	public int OfflineCount;
	public int InTheReviewCount;
	public int AuditFailureCount;
}
