/*
 * Holds one red-packet income row: the advert ids, the amount earned, and the advertiser icon,
 * name and time.
 */
package com.fendenix.advert.mine.money;

public class MyMoneyFromRedPacketBean {
    public int Id;
    public int AdvertId;

    public double Amount;// 盈利

    public String IconUrl;// 广告商logo地址
    public String Name;// 广告商名称

    public String Time;// 更新时间
}
