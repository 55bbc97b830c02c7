package com.fendenix.advert.watch.order;

import android.content.Intent;
import android.view.View;

import com.fendenix.advert.payment.BeanOrder;
import com.fendenix.advert.watch.businessdetail.BusinessDetailActivity;

/**
 * Opens the business detail page for this order's enterprise, with comefrom set to 0.
 */
class OrderListAdapter$1 implements View.OnClickListener {
    final OrderListAdapter adapter;
    final BeanOrder order;

    OrderListAdapter$1(OrderListAdapter adapter, BeanOrder BeanOrder) {
        this.adapter = adapter;
        order = BeanOrder;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, BusinessDetailActivity.class);
        intent.putExtra("enterprise_id", order.EnterpriseId);
        intent.putExtra("comefrom", 0);
        adapter.context.startActivity(intent);
    }
}
