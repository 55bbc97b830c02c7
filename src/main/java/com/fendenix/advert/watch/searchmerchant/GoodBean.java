/*
 * Plain product record that Gson fills field by field; SearchItemBean holds lists of these.
 */
package com.fendenix.advert.watch.searchmerchant;

public class GoodBean {

    public long AdvertId;
    public long EnterpriseId;
    public String Name;
    public String PictureUrl;
    public long ProductId;
    public int Type;
    public double UnitPrice;

}
