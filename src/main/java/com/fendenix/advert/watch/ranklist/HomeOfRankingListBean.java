/*
 * Holds one home ranking group: its title and the items shown under it.
 */
package com.fendenix.advert.watch.ranklist;

import java.util.List;

/**
 * 首页排行榜实体
 */
public class HomeOfRankingListBean{
    public String FieldName; //字段名称
    public List<RankingListBean> Items; //实体项

}
