/*
 * One ranking entry; Type selects its detail screen, which receives the name fields.
 */
package com.fendenix.advert.watch.ranklist;

public class RankingListBean
{
    public int Type;
    public String MonthRankName;
    public String Name;
    public String PictureUrl;
    public String TotalRankName;
    public String WeekRankName;
    public String Description;
}
