/*
 * Holds one fan-reward record as public fields read directly by other code, with the reward
 * Integral as a double.
 */
package com.fendenix.advert.mine.silver;

import com.mz.platform.base.BaseBean;

/**
 * 我的银币 - 粉丝奖励 实体
 */
public class MySilverFromFansBean extends BaseBean{
    
    private static final long serialVersionUID = -9005822376054283869L;
    public String Name;
    public int VipLevel; // Vip等级
    public int CampaignLevel;
    public String PictureUrl;
    public String RecordTime;
    public double Integral;
}
