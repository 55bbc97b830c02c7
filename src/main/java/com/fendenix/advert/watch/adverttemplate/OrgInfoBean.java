/*
 * Merchant data holder with public fields; MerchantDetailInfoView displays these fields and
 * changes IsFollowing and FollowerCount in place when the follow state toggles.
 */
package com.fendenix.advert.watch.adverttemplate;

import com.mz.platform.base.BaseBean;

/**
 * 机构信息
 */
public class OrgInfoBean extends BaseBean {
    private static final long serialVersionUID = -4967474657371082399L;
    public String OrgLogo;
    public String OrgName;
    public long OrgCode;
    public long UserCode;
    public int OrgLevel;
    public int OrgType;
    public String Tel;
    public boolean IsCb;
    // 是否已关注
    public boolean IsFollowing;
    // 粉丝量
    public int FollowerCount;
    // 是否可以关注
    public boolean IsCanFollow;
    // 商品量
    public int ProductCount;
}
