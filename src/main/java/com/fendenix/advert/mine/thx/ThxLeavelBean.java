/*
 * Data holder for one level of the fan hierarchy: its level number, verified and developed counts,
 * unlock flag, and the beans and cash earned from that level.
 */
package com.fendenix.advert.mine.thx;

import com.mz.platform.base.BaseBean;

/**
 * 层级
 */
public class ThxLeavelBean extends BaseBean {

    private static final long serialVersionUID = -6957376002275102611L;

    public int LevelAt;// 层数

    public int VerifyCount;// 已认证个数 

    public int FansCount;// 已发展人数
    
    public boolean IsUnLocked;
    
    public double EarnByFans;// 后代发展贤豆  
    
    public double CashEarnByFans;// 后代发展贤金

}
