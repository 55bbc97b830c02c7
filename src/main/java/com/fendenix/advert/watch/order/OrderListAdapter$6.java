package com.fendenix.advert.watch.order;

import android.view.View;

import com.mz.platform.dialog.OptionDialog;
import com.fendenix.advert.R;
import com.fendenix.advert.payment.BeanOrder;

/**
 * Asks for confirmation before paying this order from the balance. The position is kept so the row
 * can be removed on success.
 */
class OrderListAdapter$6 implements View.OnClickListener {
    final OrderListAdapter adapter;
    final BeanOrder order;
    final int position;

    OrderListAdapter$6(OrderListAdapter adapter, BeanOrder BeanOrder, int position) {
        this.adapter = adapter;
        order = BeanOrder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        final OptionDialog dialog = new OptionDialog(adapter.context, R.string.qq, R.string.qw);
        dialog.setFirstButton(R.string.o, new OrderListAdapter$6$1(this, dialog));

        dialog.setSecondButton(R.string.ah, new OrderListAdapter$6$2(this, dialog));

        dialog.show();
    }
}
