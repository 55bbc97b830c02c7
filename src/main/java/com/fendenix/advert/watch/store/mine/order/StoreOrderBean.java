/*
 * Holds one entry of a store order list as public fields: order identity, type and status, the
 * seller and product, count, unit and total prices, a return amount, two boolean flags and a
 * remaining-time string.
 */
package com.fendenix.advert.watch.store.mine.order;

import com.mz.platform.base.BaseBean;

public class StoreOrderBean extends BaseBean {
    public int OrderId;
    public int OrderType;
    public String OrderNo;
    public int OrderStatus;
    public int EnterpriseId;
    public String EnterpriseName;
    public int ProductId;
    public String SpecificationName;
    public String ProductName;
    public String PictureUrl;
    public int Count;
    public double Price;
    public double TotalPrice;
    public double SecondPrice;
    public double SecondTotalPrice;
    public double ReturnAmount;
    public boolean CanRemind;
    public boolean CanDelay;
    public String RemainingTime;
}
