/*
 * The merchant's shipment for a return: waybill number, courier name and creation time.
 */
package com.fendenix.advert.watch.store.mine.order;

import com.mz.platform.base.BaseBean;

/**
 * 商家快递详情
 */
public class ReturnDeliveryBean extends BaseBean{
    public String BillNo;
    public String CompanyName;
    public String CreateTime;
}
