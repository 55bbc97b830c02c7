package com.fendenix.advert.watch.order;

import com.mz.platform.dialog.ButtonListener;
import com.mz.platform.dialog.OptionDialog;

class OrderListAdapter$5$2 implements ButtonListener {
    final OrderListAdapter$5 clickListener;
    final OptionDialog dialog;

    OrderListAdapter$5$2(OrderListAdapter$5 clickListener, OptionDialog optionDialog) {
        this.clickListener = clickListener;
        dialog = optionDialog;
    }

    /**
     * Cancel: closes the dialog without calling.
     */
    @Override
    public void onAction() {
        dialog.dismiss();
    }
}
