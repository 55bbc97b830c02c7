/*
 * Row click listener that stores the adapter, a position and that position's
 * MerchantExchangeOrderItem, and on every click passes the pair to orderItemClick, the same way as
 * MerchantExchangeOrderAdapter$2.
 */
package com.fendenix.advert.publish.ordermgr.exchangeorder;

import android.view.View;

class MerchantExchangeOrderAdapter$3 implements View.OnClickListener {
    final MerchantExchangeOrderAdapter adapter;
    final int position;
    final MerchantExchangeOrderItem item;

    MerchantExchangeOrderAdapter$3(MerchantExchangeOrderAdapter adapter, int i, MerchantExchangeOrderItem item) {
        this.adapter = adapter;
        position = i;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        adapter.orderItemClick(position, item);
    }
}
