/*
 * One ranking entry with its type, picture, name, description, and its week, month and total rank
 * names.
 */
package com.fendenix.advert.user.bean;

public class RankingListBean {

	public int Type;
	public String PictureUrl;
	public String Name;
	public String Description;
	public String WeekRankName;
	public String MonthRankName;
	public String TotalRankName;
}
