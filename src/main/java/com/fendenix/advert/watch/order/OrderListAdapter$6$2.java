package com.fendenix.advert.watch.order;

import com.mz.platform.dialog.ButtonListener;
import com.mz.platform.dialog.OptionDialog;

class OrderListAdapter$6$2 implements ButtonListener {
    final OrderListAdapter$6 clickListener;
    final OptionDialog dialog;

    OrderListAdapter$6$2(OrderListAdapter$6 clickListener, OptionDialog optionDialog) {
        this.clickListener = clickListener;
        dialog = optionDialog;
    }

    @Override
    public void onAction() {
        // Cancel: closes the dialog and sends nothing.
        dialog.dismiss();
    }
}
