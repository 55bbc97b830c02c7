/*
 * Data row for the second ad slot goods list: two unit prices as doubles, id, name, picture URL
 * and two time strings.
 */
package com.fendenix.advert.publish.advertmanagepublish;

import com.mz.platform.base.BaseBean;

/**
 * 第二广告位商品
 */
public class SecGoodManageBean extends BaseBean {

    private static final long serialVersionUID = -4887240194378020942L;

    public double FirstUnitPrice;
    public double SecondUnitPrice;
    public long id;
    public String Name;
    public String PictureUrl;
    public String AddTime;
    public String VerifyTime;
}
