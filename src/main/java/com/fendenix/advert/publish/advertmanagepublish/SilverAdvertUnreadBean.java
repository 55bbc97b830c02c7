package com.fendenix.advert.publish.advertmanagepublish;

/**
 * Filled by SilverGoodManageApi.parseAdvertUnread from the unread response.
 */
public class SilverAdvertUnreadBean {

	/**
	 * AdvertCount : 银币广告数
	 * ProductCount : 商品数
	 */
	public int AdvertCount;
	public int ProductCount;
}
