/*
 * Holds one record as public serialisable fields, pairing decimal GoldNumber and MonthTotalGold
 * with a whole-number long Integral alongside name, picture address, type and time.
 */
package com.fendenix.advert.mine.gold;

import com.mz.platform.base.BaseBean;

/** 系统赠送记录 */
public class SystemGiveBean extends BaseBean{

    private static final long serialVersionUID = 1L;
    
    /** 名称 */
    public String Name;
    
    /** 图片地址 */
    public String PictureUrl;

    /** 类型 */
    public int Type;

    /** 记录时间 */
    public String RecordTime;

    /** 月汇总 */
    public double MonthTotalGold;
    
    /** 积分数 */
    public long Integral;

    /** 金币个数 */
    public double GoldNumber;

    public SystemGiveBean() {

    }
}
