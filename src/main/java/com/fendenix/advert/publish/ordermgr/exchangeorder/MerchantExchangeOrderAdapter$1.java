package com.fendenix.advert.publish.ordermgr.exchangeorder;

import com.google.gson.reflect.TypeToken;
import com.mz.platform.base.PageBean;

/**
 * Captures the full generic type PageBean<MerchantExchangeOrderItem> so Gson can parse a page of
 * order items.
 */
class MerchantExchangeOrderAdapter$1 extends TypeToken<PageBean<MerchantExchangeOrderItem>> {
    final MerchantExchangeOrderAdapter adapter;

    MerchantExchangeOrderAdapter$1(MerchantExchangeOrderAdapter adapter) {
        super();
        this.adapter = adapter;
    }
}
