package com.fendenix.advert.publish.ordermgr.exchangeorder;

import com.mz.platform.dialog.ButtonListener;
import com.mz.platform.dialog.OptionDialog;

class MerchantExchangeOrderAdapter$5 implements ButtonListener {
    final MerchantExchangeOrderAdapter adapter;
    final int position;
    final MerchantExchangeOrderItem item;
    final OptionDialog dialog;

    MerchantExchangeOrderAdapter$5(MerchantExchangeOrderAdapter adapter, int i, MerchantExchangeOrderItem item, OptionDialog optionDialog) {
        this.adapter = adapter;
        position = i;
        this.item = item;
        dialog = optionDialog;
    }

    /**
     * Calls confirmExchange with the captured position and item, then cancels the dialog.
     */
    @Override
    public void onAction() {
        adapter.confirmExchange(position, item);
        dialog.cancel();
    }
}
