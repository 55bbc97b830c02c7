package com.fendenix.advert.publish.ordermgr.exchangeorder;

import com.mz.platform.dialog.ButtonListener;
import com.mz.platform.dialog.OptionDialog;

/**
 * Dialog button that only cancels the dialog and takes no action on the order.
 */
class MerchantExchangeOrderAdapter$4 implements ButtonListener {
    final MerchantExchangeOrderAdapter adapter;
    final OptionDialog dialog;

    MerchantExchangeOrderAdapter$4(MerchantExchangeOrderAdapter adapter, OptionDialog optionDialog) {
        this.adapter = adapter;
        dialog = optionDialog;
    }

    @Override
    public void onAction() {
        dialog.cancel();
    }
}
