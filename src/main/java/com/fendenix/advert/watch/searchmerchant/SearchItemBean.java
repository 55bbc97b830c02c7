/*
 * Record used both for merchant rows and for search words; history and keyword lists use only
 * Name.
 */
package com.fendenix.advert.watch.searchmerchant;

import java.util.List;

public class SearchItemBean {

    public String DistanceRange;
    public long EnterpriseId;
    public String Feature;
    public List<GoodBean> GoldProducts;
    public List<GoodBean> Products;
    public long Id;
    public boolean IsCb;
    public boolean IsSilver;
    public boolean IsVip;
    public String LogoUrl;
    public String Name;
    public int OrgVipLevel;

}
