package com.fendenix.advert.watch.order;

import android.view.View;

import com.mz.platform.base.BaseActivity;
import com.fendenix.advert.payment.BeanOrder;
import com.fendenix.advert.payment.PaymentRequests;

/**
 * Card payment for one order. The holder and position are kept so the reply can rebind that row in
 * place.
 */
class OrderListAdapter$4 implements View.OnClickListener {
    final OrderListAdapter adapter;
    final BeanOrder order;
    final OrderItemHolder holder;
    final int position;

    OrderListAdapter$4(OrderListAdapter adapter, BeanOrder BeanOrder, OrderItemHolder orderViewHolder,
                       int position) {
        this.adapter = adapter;
        order = BeanOrder;
        holder = orderViewHolder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // This listener is the callback's tag, and the returned request string goes to
        // showProgress.
        String request = PaymentRequests.requestCardPay(
                adapter.context, order.OrderSerialNo, new OrderListAdapter$4$1(this, this));

        ((BaseActivity) adapter.context).showProgress(request, true);
    }
}
