/*
 * Serializable detail of one paid cashier order: order number, merchant, amounts due and paid, pay
 * time, cashier and payer details, arrival channel and points earned.
 */
package com.fendenix.advert.publish.consumerbank;

import com.mz.platform.base.BaseBean;

public class CashierDetailInfoBean extends BaseBean{
    
    /** 订单编号 **/
    public long OrderCode;
    /** 商家名称 **/
    public String OrgName;
    /** 应付款 **/
    public double OrgActualAmount;
    /** 实付款 **/
    public double ActualAmount;
    /** 付款时间 **/
    public String PayTime;
    /** 收银员 **/
    public String CashierUserName;

    public String PayUserName;

    public long PayUserCode;

    public String PayUserPhoto;

    /** 到账方式（1-微信到账，2 - 支付宝到账）**/
    public int PayType;
    /** 获得积分数 **/
    public double ActualEarnIntegral;
    
    private static final long serialVersionUID = 4766453362383648158L;

}
