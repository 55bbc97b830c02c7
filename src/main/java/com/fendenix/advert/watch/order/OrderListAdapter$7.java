package com.fendenix.advert.watch.order;

import com.google.gson.reflect.TypeToken;
import com.mz.platform.base.PageBean;
import com.fendenix.advert.payment.BeanOrder;

/**
 * Keeps PageBean<BeanOrder> as a runtime Type so Gson can parse order pages.
 */
class OrderListAdapter$7 extends TypeToken<PageBean<BeanOrder>> {
    final OrderListAdapter adapter;

    OrderListAdapter$7(OrderListAdapter orderListAdapter) {
        adapter = orderListAdapter;
    }
}
