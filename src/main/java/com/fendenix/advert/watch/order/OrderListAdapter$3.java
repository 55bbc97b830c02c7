package com.fendenix.advert.watch.order;

import android.view.View;

import com.mz.platform.dialog.OptionDialog;
import com.fendenix.advert.R;
import com.fendenix.advert.payment.BeanOrder;

/**
 * Asks for confirmation before asking the server to refresh this order. The first button sends the
 * request and the second only closes the dialog.
 */
class OrderListAdapter$3 implements View.OnClickListener {
    final OrderListAdapter adapter;
    final BeanOrder order;

    OrderListAdapter$3(OrderListAdapter adapter, BeanOrder BeanOrder) {
        this.adapter = adapter;
        order = BeanOrder;
    }

    @Override
    public void onClick(View v) {
        final OptionDialog dialog =
                new OptionDialog(adapter.context, R.string.qo, null);

        dialog.setFirstButton(R.string.o, new OrderListAdapter$3$1(this, dialog));

        dialog.setSecondButton(R.string.ah, new OrderListAdapter$3$2(this, dialog));

        dialog.show();

    }
}
