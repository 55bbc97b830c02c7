/*
 * Carries the full details of one store order as public fields. These cover order identity and
 * status, seller and product, prices including delivery and transport amounts, and times kept as
 * strings. They also hold payment code, shipping carrier and code, the customer's name, phone and
 * address, the seller's phone, and refund and delay flags. A close reason and an integer cash
 * channel complete the record.
 */
package com.fendenix.advert.watch.store.mine.order;

import com.mz.platform.base.BaseBean;

public class StoreOrderDetailBean extends BaseBean {
    public int OrderId;
    public int OrderType;
    public String OrderNumber;
    public int OrderStatus;
    public int EnterpriseId;
    public String EnterpriseName;
    public int ProductId;
    public String SpecificationName;
    public String ProductName;
    public String PictureUrl;
    public double DeliveryPrice;
    public int Count;
    public double Price;
    public double TotalPrice;
    public double SecondPrice;
    public double SecondTotalPrice;
    public double OrderTransPrice;
    public double TransPrice;
    public String CreateTime;
    public String LastRemind;
    public boolean CanRemind;
    public String RemainingTime;
    public String EndTime;
    public String PayCode;
    public String ShippingName;
    public String ShippingCode;
    public String CustomerName;
    public String CustomerPhone;
    public String ShippingAddress;
    public String EnterprisePhone;
    public boolean CanDelay;
    public boolean CanRefund;
    public String CloseReason;
    public int CashChannel;
}
