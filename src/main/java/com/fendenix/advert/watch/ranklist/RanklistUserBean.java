/*
 * Holds a user's total, monthly and weekly ranks as strings in public fields.
 */
package com.fendenix.advert.watch.ranklist;

import com.mz.platform.base.BaseBean;

/**
 * 排行榜用户数据信息
 */
public class RanklistUserBean extends BaseBean {
	private static final long serialVersionUID = 1L;
	public String TotalRank;
	public String MonthRank;
	public String WeekRank;

}
