/*
 * The user's own weekly, monthly and overall ranks, each kept as a string.
 */
package com.fendenix.advert.user.bean;

import com.fendenix.base.BaseBean;

/*个人中心-首页-排行榜*/
public class RanklistUserBean extends BaseBean {

	private static final long serialVersionUID = 1L;

	public String WeekRank;
	public String MonthRank;
	public String TotalRank;
}
