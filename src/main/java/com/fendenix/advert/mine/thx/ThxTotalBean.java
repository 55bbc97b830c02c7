/*
 * Summary returned by the earnings query: beans and cash earned and missed, plus the per-level
 * details that ThxShareActivity puts in its level list.
 */
package com.fendenix.advert.mine.thx;

import com.mz.platform.base.BaseBean;

import java.util.List;

/**
 * 贤享总赚
 */
public class ThxTotalBean extends BaseBean {

    private static final long serialVersionUID = -8535322107397842791L;

    public double EarnByFans;// 贤豆总赚  
    
    public double Miss;// 贤豆损失    
    
    public double EarnCashByFans;// 现金总赚    
    
    public double CashMiss;// 现金损失  

    public List<ThxLeavelBean> Details;// 层级列表
}
