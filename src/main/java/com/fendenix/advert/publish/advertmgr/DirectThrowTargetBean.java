/*
 * Holds the audience filters for a direct throw, one boolean per user behaviour.
 * DirectThrowInfoBean.equals compares all of them.
 */
package com.fendenix.advert.publish.advertmgr;

import com.mz.platform.base.BaseBean;

public class DirectThrowTargetBean extends BaseBean {

	private static final long serialVersionUID = 3682741350231547658L;

	public boolean CollectedSilverAdvert;// 浏览过收银广告,
	
	public boolean CollectedSilverProduct;// 浏览过商品链接,
	
	public boolean CollectedBrandProduct;// 收藏过商品,
	
	public boolean FollowingOrg;// 互动信息
	
	public boolean ExchangedSilverProduct; // 兑换银牌券商品
	
	public boolean ExchangedBrandProduct; // 兑换品牌券商品
}
