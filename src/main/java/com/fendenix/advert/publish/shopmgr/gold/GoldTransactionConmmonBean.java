/*
 * Holds one order in the transaction lists: customer, status, payment and planned close dates,
 * delivery fee, amount, return-request flag, time left before closing, and its product lines as
 * GoldTransactionConmmonItemBean entries.
 */
package com.fendenix.advert.publish.shopmgr.gold;

import com.mz.platform.base.BaseBean;

import java.util.List;

public class GoldTransactionConmmonBean extends BaseBean {
    private static final long serialVersionUID = 1L;
    public int OrderId;
    public int CustomerId;
    public String CustomerName;
    public String CustomerTel;
    public String UserName;
    public int OrderStatus;
    public String OrderStatusName;
    public String PayDate;
    public String PlanCloseDate;
    public double DeliveryPrice;
    public double OrderAmount;
    public boolean IsApplayReturn;
    public String LeftCloseTime;
    public List<GoldTransactionConmmonItemBean> OrderProducts;
}
