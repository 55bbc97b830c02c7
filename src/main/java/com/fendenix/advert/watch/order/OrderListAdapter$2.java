package com.fendenix.advert.watch.order;

import android.view.View;

import com.fendenix.advert.payment.BeanOrder;

/**
 * Row button handler. It queries the order status if the flag was set when the row was bound, and
 * otherwise opens the transfer page for this holder and position.
 */
class OrderListAdapter$2 implements View.OnClickListener {
    final OrderListAdapter adapter;
    final BeanOrder order;
    final boolean queryStatus;
    final OrderItemHolder holder;
    final int position;

    OrderListAdapter$2(OrderListAdapter adapter, BeanOrder BeanOrder, boolean flagQueryOrderStatus,
                       OrderItemHolder orderViewHolder, int position) {
        this.adapter = adapter;
        order = BeanOrder;
        queryStatus = flagQueryOrderStatus;
        holder = orderViewHolder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // With a null order the click does nothing.
        if (order != null) {
            if (queryStatus) {
                adapter.queryOrderStatus(order);
            } else {
                adapter.openTransferPage(holder, order, position);
            }
        }
    }
}
