/*
 * Holds one browsing-reward record with the same fields as the fan-reward bean, except that
 * Integral is a long.
 */
package com.fendenix.advert.mine.silver;

import com.mz.platform.base.BaseBean;

/**
 * 我的银币 - 浏览奖励  实体
 */
public class MySilverFromLookBean extends BaseBean{

    private static final long serialVersionUID = 6497256054361474424L;

    public String Name;
    public int VipLevel;

    public int CampaignLevel;
    public String PictureUrl;
    public String RecordTime;
    public long Integral;

}
