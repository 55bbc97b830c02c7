package com.fendenix.advert.watch.order;

import com.mz.platform.dialog.ButtonListener;
import com.mz.platform.dialog.OptionDialog;

class OrderListAdapter$3$2 implements ButtonListener {
    final OrderListAdapter$3 clickListener;
    final OptionDialog dialog;

    OrderListAdapter$3$2(OrderListAdapter$3 clickListener, OptionDialog optionDialog) {
        this.clickListener = clickListener;
        dialog = optionDialog;
    }

    /**
     * Cancel: closes the dialog and sends nothing.
     */
    @Override
    public void onAction() {
        dialog.dismiss();
    }
}
