package com.fendenix.advert.publish.consumerbank;

import com.mz.platform.base.BaseBean;

/**
 * One order row in a month of cashier records; Status uses the codes 0 to 3 listed below.
 */
public class CashierMonthOrderBean extends BaseBean {

    private static final long serialVersionUID = 6837884119248700253L;
    
    /** 商家的自定义显示名称 **/
    public String ShowName;
    /** 商家的自定义LOGO，可能为空 **/
    public String ShowLogo;
    /** 实收款 **/
    public double OrgActualAmount;
    /** 订单编号 **/
    public long OrderCode;
    /** 付款时间 **/
    public String PayTime;
    /** 商品名称 **/
    public String ProductName;
    /** 订单状态（0 - 待付款，1 - 到账中，2 - 已到账，3 - 已取消）**/
    public int Status;
}
