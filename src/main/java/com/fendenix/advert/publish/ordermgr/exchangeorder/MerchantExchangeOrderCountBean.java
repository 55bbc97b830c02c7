/*
 * Holds four per-status counts of a merchant's exchange orders: unpaid, awaiting exchange,
 * exchanged and cancelled, as public int fields read and written directly.
 */
package com.fendenix.advert.publish.ordermgr.exchangeorder;

import com.mz.platform.base.BaseBean;

/**
 * 兑换订单数量
 */
public class MerchantExchangeOrderCountBean extends BaseBean {

    private static final long serialVersionUID = -8794788514218785353L;

    /**
     * 未支付订单数
     */
    public int PendingPayCount;
    /**
     * 待兑换订单数
     */
    public int PendingExchangeCount;
    /**
     * 已兑换订单数
     */
    public int ExchangeSucceedCount;
    /**
     * 已取消订单数
     */
    public int ExchangeCancelledCount;
}
