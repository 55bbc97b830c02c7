/*
 * Groups a named ranking section with its list of ranking items.
 */
package com.fendenix.advert.user.bean;

import java.util.List;

/**
 * 个人中心 - 首页 - 排行榜数据对象
 */
public class HomeOfRankingListBean {

	public String Name;
	public List<RankingListBean> Items;
}
