/*
 * Holds one bidding record as public fields: its id, advert name, bid count, price, region, status
 * and whether it may be revised today.
 */
package com.fendenix.advert.publish.bidding;

import com.mz.platform.base.BaseBean;

public class MyHotBean extends BaseBean {

    private static final long serialVersionUID = -4168079997567128875L;

    // 竞价Id
    public long BiddingId;
    // 广告名称
    public String AdvertName;
    // 报价人次
    public int Count;
    // 报价
    public double Price;
    // 所在地区
    public String Region;
    // 状态
    public int Status;
    // 今日是否可修订（true，可修订；false，不可修订）
    public boolean TodayCanUpdate;

}
