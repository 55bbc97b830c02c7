/*
 * Holds one consumption record as public fields that Gson fills by matching JSON keys to field
 * names, so renaming a field stops it being filled. SendAdvertConsumerAdapter reads Name,
 * RecordTime, PostBoardName and GoldNumber; it takes the month total from ExtraData instead.
 */
package com.fendenix.advert.mine.gold;

import com.mz.platform.base.BaseBean;

/** 消费记录 */
public class SendAdvertConsumerBean extends BaseBean{

    private static final long serialVersionUID = 1L;
    
    /** 名称 */
    public String Name;
    
    /** 图片地址 */
    public String PictureUrl;

    /** 类型 */
    public int Type;

    /** 具体类型 */
    public String SubName;

    /** 记录时间 */
    public String RecordTime;
    
    /** 具体消费类型 */
    public int SubType;
    
    /** 帖子名称 */
    public String PostBoardName;

    /** 金币个数 */
    public double GoldNumber;

    /** 月汇总金币 */
    public double MonthTotalGold;
    
    /** 类型名称 */
    public String TypeName;
    
    /** 月内冻结的金币 */
    public double MonthFrozenGold;

    public SendAdvertConsumerBean() {

    }
}
