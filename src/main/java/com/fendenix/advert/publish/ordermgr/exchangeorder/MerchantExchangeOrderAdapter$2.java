/*
 * Click listener for one list row. It keeps the adapter, the row position and that row's
 * MerchantExchangeOrderItem, and on every click passes the position and item to the adapter's
 * orderItemClick.
 */
package com.fendenix.advert.publish.ordermgr.exchangeorder;

import android.view.View;

class MerchantExchangeOrderAdapter$2 implements View.OnClickListener {
    final MerchantExchangeOrderAdapter adapter;
    final int position;
    final MerchantExchangeOrderItem item;

    MerchantExchangeOrderAdapter$2(MerchantExchangeOrderAdapter adapter, int i, MerchantExchangeOrderItem item) {
        this.adapter = adapter;
        position = i;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        adapter.orderItemClick(position, item);
    }
}
