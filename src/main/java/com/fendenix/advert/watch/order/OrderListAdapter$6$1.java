package com.fendenix.advert.watch.order;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.dialog.ButtonListener;
import com.mz.platform.dialog.OptionDialog;
import com.fendenix.advert.payment.PaymentRequests;

class OrderListAdapter$6$1 implements ButtonListener {
    final OrderListAdapter$6 clickListener;
    final OptionDialog dialog;

    OrderListAdapter$6$1(OrderListAdapter$6 clickListener, OptionDialog optionDialog) {
        this.clickListener = clickListener;
        dialog = optionDialog;
    }

    @Override
    public void onAction() {
        // The dialog is closed before the request starts. This listener is the callback's tag, and
        // the returned request string goes to showProgress.
        dialog.dismiss();

        String request = PaymentRequests.requestBalancePay(
                clickListener.adapter.context, clickListener.order.OrderSerialNo,
                new OrderListAdapter$6$1$1(this, this));

        ((BaseActivity) clickListener.adapter.context).showProgress(request, true);
    }
}
